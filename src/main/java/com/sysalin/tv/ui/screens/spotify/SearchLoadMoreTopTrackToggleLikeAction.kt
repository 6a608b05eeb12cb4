/*
 * Holds a load-more result and a like-toggle callback; invoke casts the result to
 * SearchResult.TopTrack, which throws for other subtypes, and toggles its song.
 */
package com.sysalin.tv.ui.screens.spotify

import com.vellenix.plus.music.data.model.SearchResult
import com.vellenix.plus.music.data.model.Song

internal class SearchLoadMoreTopTrackToggleLikeAction(
    private val onToggleLike: (Song) -> Unit,
    private val item: SearchResult,
) : () -> Unit {
    override fun invoke() {
        onToggleLike((item as SearchResult.TopTrack).song)
    }
}
