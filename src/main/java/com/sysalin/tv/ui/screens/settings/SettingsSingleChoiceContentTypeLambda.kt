package com.sysalin.tv.ui.screens.settings

/** Items carry no content type; the lookup only checks the index. */
internal class SettingsSingleChoiceContentTypeLambda(
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    /**
     * Always null, so every row shares one content type.
     */
    override fun invoke(index: Int): Any? {
        // Read only to fail fast on a bad index; the result is discarded.
        this.items.get(index)
        return null
    }
}
