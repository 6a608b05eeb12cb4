package com.sysalin.tv.ui.screens.spotify

import kotlin.jvm.functions.Function1

/**
 * Always reports a null content type, so all indices share one type.
 */
internal class SpotifyShelfIndexedContentType(
    private val items: List<Any>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // No content type; the item is still looked up so a bad index fails here.
        items[index]
        return null
    }
}
