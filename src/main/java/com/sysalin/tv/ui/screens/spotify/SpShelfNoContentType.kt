package com.sysalin.tv.ui.screens.spotify

/**
 * Default content type for shelf items: always null.
 */
object `SpotifyMobileKt$SpShelf$lambda$1$0$0$$inlined$items$default$1` : Function1<Any?, Nothing?> {

    /**
     * Returning null for every item puts all items under one shared content type.
     */
    override fun invoke(o: Any?): Nothing? = null
}
