package com.sysalin.tv.ui.screens.spotify

import com.vellenix.plus.music.spotify.LyricLineItem

class LyricsContentType(
    private val items: List<LyricLineItem>
) : Function1<Int, Any?> {
    /**
     * Always returns null, so all lyric rows share one content type; the read still throws on an
     * out-of-range index.
     */
    override fun invoke(index: Int): Any? {
        // Lyric lines have no content type
        items[index]
        return null
    }
}
