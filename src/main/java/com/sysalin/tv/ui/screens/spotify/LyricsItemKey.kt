/*
 * Turns a key function of index and lyric line into an index-only lookup, reading items[index] on
 * each call.
 */
package com.sysalin.tv.ui.screens.spotify

import com.vellenix.plus.music.spotify.LyricLineItem

class LyricsItemKey(
    private val key: (Int, LyricLineItem) -> Any,
    private val items: List<LyricLineItem>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
