package com.sysalin.tv.ui.screens.plugin

// Default content type for lazy list items: no content type for any item.
internal object DefaultItemContentType : (Any?) -> Any? {
    /**
     * Returning null gives all items one shared content type.
     */
    override fun invoke(item: Any?): Any? = null
}
