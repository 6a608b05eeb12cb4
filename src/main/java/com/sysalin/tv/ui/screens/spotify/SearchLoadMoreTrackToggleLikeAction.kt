/*
 * Holds a load-more result and a like-toggle callback; invoke casts the result to
 * SearchResult.Track, which throws for other subtypes, and toggles its song.
 */
package com.sysalin.tv.ui.screens.spotify

import com.vellenix.plus.music.data.model.SearchResult
import com.vellenix.plus.music.data.model.Song

internal class SearchLoadMoreTrackToggleLikeAction(
    private val onToggleLike: (Song) -> Unit,
    private val item: SearchResult,
) : () -> Unit {
    override fun invoke() {
        onToggleLike((item as SearchResult.Track).song)
    }
}
