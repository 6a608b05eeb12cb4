package com.sysalin.tv.ui.screens.iptv

// Default content type for category items: none.
internal object IptvCategoryNullKey : (Any?) -> Void? {
    /**
     * Returning null for every item puts all category cells under one shared content type.
     */
    override fun invoke(item: Any?): Void? = null
}
