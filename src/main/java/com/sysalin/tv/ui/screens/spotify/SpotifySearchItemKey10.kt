/*
 * Maps a list index to the value key computes for that item; an out-of-range index throws.
 */
package com.sysalin.tv.ui.screens.spotify

class SpotifySearchItemKey10(private val key: (Any?) -> Any?, private val items: List<Any?>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return key(items.get(index));
    }
}
