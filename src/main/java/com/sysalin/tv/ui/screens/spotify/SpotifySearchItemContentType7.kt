/*
 * Looks up the item at the index and returns contentType applied to it; get throws when the index
 * is out of range.
 */
package com.sysalin.tv.ui.screens.spotify

class SpotifySearchItemContentType7(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType(items.get(index));
    }
}
