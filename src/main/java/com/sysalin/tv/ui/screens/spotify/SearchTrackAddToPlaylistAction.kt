/*
 * Holds a search result and an add-to-playlist callback; invoke casts the result to
 * SearchResult.Track, which throws for other subtypes, and adds its song.
 */
package com.sysalin.tv.ui.screens.spotify

import com.vellenix.plus.music.data.model.SearchResult
import com.vellenix.plus.music.data.model.Song

internal class SearchTrackAddToPlaylistAction(
    private val onAddToPlaylist: (Song) -> Unit,
    private val item: SearchResult,
) : () -> Unit {
    override fun invoke() {
        onAddToPlaylist((item as SearchResult.Track).song)
    }
}
