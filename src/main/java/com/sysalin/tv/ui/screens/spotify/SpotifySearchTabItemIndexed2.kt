package com.sysalin.tv.ui.screens.spotify

import com.vellenix.plus.music.data.model.SearchResult

class SpotifySearchTabItemIndexed2(
    private val items: List<SearchResult>,
) : Function1<Int, Any?> {
    // Indexed search items have no content type.
    override fun invoke(index: Int): Any? {
        // Reading the item still throws on an out-of-range index, though the value is unused.
        items[index]
        // Always null, so all indexed rows share one content type.
        return null
    }
}
