/*
 * Holds a load-more result and an add-to-playlist callback; invoke casts the result to
 * SearchResult.TopTrack, which throws for other subtypes, and adds its song.
 */
package com.sysalin.tv.ui.screens.spotify

import com.vellenix.plus.music.data.model.SearchResult
import com.vellenix.plus.music.data.model.Song

internal class SearchLoadMoreTopTrackAddToPlaylistAction(
    private val onAddToPlaylist: (Song) -> Unit,
    private val item: SearchResult,
) : () -> Unit {
    override fun invoke() {
        onAddToPlaylist((item as SearchResult.TopTrack).song)
    }
}
