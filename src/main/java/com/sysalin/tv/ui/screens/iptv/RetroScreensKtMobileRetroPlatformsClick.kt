package com.sysalin.tv.ui.screens.iptv

// Click handler that reports the platform id.
internal class RetroScreensKtMobileRetroPlatformsClick(
    internal val onPlatform: (String) -> Unit,
    internal val id: String,
) : () -> Unit {

    /**
     * The id is captured when the handler is created, not read at click time.
     */
    override fun invoke() {
        onPlatform(id)
    }
}
