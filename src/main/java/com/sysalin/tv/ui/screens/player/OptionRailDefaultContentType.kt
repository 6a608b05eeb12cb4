package com.sysalin.tv.ui.screens.player

/** Default content type for option rail items: no specific type. */
object OptionRailDefaultContentType : (Any?) -> Nothing? {
    /**
     * Null for every option lets all option cards share one content type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
