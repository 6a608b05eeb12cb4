package com.sysalin.tv.ui.screens.spotify

/** Content type that is null for every item. */
internal object LibraryNullContentType : (Any?) -> Any? {
    /**
     * Gives all items one shared content type, so any item's composition can be reused.
     */
    override fun invoke(value: Any?): Any? = null
}
