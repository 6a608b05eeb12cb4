package com.sysalin.tv.ui.screens.iptv

// Default item key selector: no key.
object MobileRetroRomsNullKey : (Any?) -> Nothing? {

    override fun invoke(item: Any?): Nothing? = null
}
