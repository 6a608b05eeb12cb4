package com.sysalin.tv.ui.screens.iptv

/** Default content type for grid items: none. */
object ItemsDefaultKeyNull : (Any) -> Any? {
    /**
     * Every item gets the same null content type.
     */
    override fun invoke(item: Any): Any? {
        return null
    }
}
