package com.sysalin.tv.ui.screens.player

/** Default content type for language rail items: no specific type. */
object LanguageRailDefaultContentType : (Any?) -> Nothing? {
    /**
     * Returning null for every item puts all language cards in one content type, so any card can
     * reuse another's composition.
     */
    override fun invoke(item: Any?): Nothing? = null
}
