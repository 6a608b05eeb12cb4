/*
 * Gives a lazy list the key for an index by passing the index and its SearchResult to key.
 */
package com.sysalin.tv.ui.screens.spotify

import com.vellenix.plus.music.data.model.SearchResult

class SpotifySearchTabItemIndexed1(
    private val key: Function2<Int, SearchResult, Any>,
    private val items: List<SearchResult>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(index, items[index])
}
