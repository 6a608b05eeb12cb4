package com.sysalin.tv.ui.screens.iptv

// Default content type for phone search grid items: none.
object PhoneSearchDefaultContentType : (Any?) -> Nothing? {
    /**
     * Returning null puts every item in the same content type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
