package com.sysalin.tv.ui.screens.settings

/** Maps a list index to the key computed from that index and its item. */
internal class SettingsSingleChoiceKeyLambda(
    private val key: Function2<Int, Any?, Any>,
    private val items: List<Any?>,
) : Function1<Int, Any> {
    /**
     * Throws IndexOutOfBoundsException for an index outside items, so keys must be requested only
     * for existing rows.
     */
    override fun invoke(index: Int): Any = this.key.invoke(index, this.items.get(index))
}
