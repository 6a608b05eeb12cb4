/*
 * Adapts an index-and-song key function into a key lookup by list index.
 */
package com.sysalin.tv.ui.screens.spotify

import com.vellenix.plus.music.data.model.Song

class DetailIndexedItemKey(
    private val key: (Int, Song) -> Any,
    private val items: List<Song>
) : Function1<Int, Any> {
    override fun invoke(index: Int) = key(index, items[index])
}
