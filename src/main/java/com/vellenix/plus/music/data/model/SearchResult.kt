package com.vellenix.plus.music.data.model

/** One row of a search page. */
sealed interface SearchResult {
    /** The song shown as the page's top result. */
    data class TopTrack(val song: Song) : SearchResult

    data class Track(val song: Song) : SearchResult

    /** An album, artist or playlist to open. */
    data class Browse(val item: BrowseItem) : SearchResult
}
