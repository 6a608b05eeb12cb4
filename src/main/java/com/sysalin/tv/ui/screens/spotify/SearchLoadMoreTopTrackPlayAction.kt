/*
 * Holds a load-more result and a play callback; invoke casts the result to SearchResult.TopTrack,
 * which throws for other subtypes, and plays its song.
 */
package com.sysalin.tv.ui.screens.spotify

import com.vellenix.plus.music.data.model.SearchResult
import com.vellenix.plus.music.data.model.Song

internal class SearchLoadMoreTopTrackPlayAction(
    private val onPlaySong: (Song) -> Unit,
    private val item: SearchResult,
) : () -> Unit {
    override fun invoke() {
        onPlaySong((item as SearchResult.TopTrack).song)
    }
}
