package com.sysalin.tv.ui.screens.spotify

// Search items have no content type.
object SpotifySearchTabItem9 : Function1<Any?, Nothing?> {
    /**
     * Always null, so every search row shares one content type whatever the item is.
     */
    override fun invoke(item: Any?): Nothing? = null
}
