package com.sysalin.tv.ui.screens.iptv

// Default item key selector: no key.
object RetroScreensKtMobileRetroRomsItems1 : (Any?) -> Nothing? {

    override fun invoke(item: Any?): Nothing? = null
}
