package com.sysalin.tv.ui.screens.spotify

import com.vellenix.plus.music.data.model.Song

/**
 * Content type provider that reports null for every song row.
 */
class DetailIndexedNullContentType(private val items: List<Song>) : Function1<Int, Nothing?> {
    // The item is still looked up so an invalid index fails here; the content type is always null
    override fun invoke(index: Int): Nothing? {
        items[index]
        return null
    }
}
