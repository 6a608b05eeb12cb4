package com.sysalin.tv.ui.screens.iptv

// Default item key selector: no key.
object MobileRetroPlatformsNullKey : (Any?) -> Nothing? {

    /**
     * Returning null for every item means items carry no key.
     */
    override fun invoke(item: Any?): Nothing? = null
}
