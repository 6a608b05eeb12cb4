/*
 * Builds a lazy-list key for an index by passing the index and its item to the supplied key
 * function.
 */
package com.sysalin.tv.ui.screens.spotify

import kotlin.jvm.functions.Function1

internal class SpotifyShelfIndexedKey(
    private val key: (Int, Any) -> Any,
    private val items: List<Any>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
