/*
 * Holds a search result and a play callback; invoke casts the result to SearchResult.Track, which
 * throws for other subtypes, and plays its song.
 */
package com.sysalin.tv.ui.screens.spotify

import com.vellenix.plus.music.data.model.SearchResult
import com.vellenix.plus.music.data.model.Song

internal class SearchTrackPlayAction(
    private val onPlaySong: (Song) -> Unit,
    private val item: SearchResult,
) : () -> Unit {
    override fun invoke() {
        onPlaySong((item as SearchResult.Track).song)
    }
}
