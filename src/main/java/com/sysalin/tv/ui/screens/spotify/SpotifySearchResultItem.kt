/*
 * Renders one row of the paged search results and starts loading the next page when the row is
 * near the end. The row comes from items, but the near-end threshold is measured against the data
 * of res, which must be a UiState.Success or the cast throws ClassCastException. Rows are drawn as
 * in the instant results version, with each callback wrapped in a remembered action object.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import com.vellenix.plus.music.data.model.BrowseItem
import com.vellenix.plus.music.data.model.SearchResult
import com.vellenix.plus.music.data.model.Song
import com.vellenix.plus.music.data.model.UiState

/**
 * Like SpotifySearchInstantResultItem, plus paging: it asks for more results near the end of the list.
 */
class SpotifySearchResultItem(
    private val items: List<SearchResult>,
    private val res: UiState<List<SearchResult>>,
    private val onLoadMore: () -> Unit,
    private val currentSong: Song?,
    private val isPlaying: Boolean,
    private val likedSongs: List<Song>,
    private val onPlaySong: (Song) -> Unit,
    private val onToggleLike: (Song) -> Unit,
    private val onAddToPlaylist: (Song) -> Unit,
    private val onOpenBrowse: (BrowseItem) -> Unit,
) {
    @Composable
    fun invoke(
        scope: LazyItemScope,
        idx: Int,
    ) {
        val item = items[idx]
        // Request the next page when one of the last four items is shown.
        if (idx >= (res as UiState.Success).data.size - 4) {
            // Example: with 20 results, indices 16 to 19 pass the check; with fewer than four
            // results every index passes, because the threshold drops below zero.
            val listSize = res.data.size
            // Remembered on onLoadMore, so the same loader object survives recompositions of this
            // row.
            val loadMore = remember(onLoadMore) { SpotifySearchLoadMore(onLoadMore) }
            // Keyed on the list size: the effect starts when this row enters composition and
            // restarts only when the size changes, not on every recomposition. The loader receives
            // the effect's CoroutineScope.
            LaunchedEffect(listSize) { loadMore.invoke(this) }
        }
        when (item) {
            is SearchResult.TopTrack -> SpotifySongRow(
                song = item.song,
                isCurrentSong = currentSong?.videoId == item.song.videoId,
                isPlaying = currentSong?.videoId == item.song.videoId && isPlaying,
                isLiked = likedSongs.any { it.videoId == item.song.videoId },
                onClick = remember(onPlaySong, item) { SearchLoadMoreTopTrackPlayAction(onPlaySong, item) },
                onToggleLike = remember(onToggleLike, item) { SearchLoadMoreTopTrackToggleLikeAction(onToggleLike, item) },
                onAddToPlaylist = remember(onAddToPlaylist, item) { SearchLoadMoreTopTrackAddToPlaylistAction(onAddToPlaylist, item) }
            )
            is SearchResult.Track -> SpotifySongRow(
                song = item.song,
                isCurrentSong = currentSong?.videoId == item.song.videoId,
                isPlaying = currentSong?.videoId == item.song.videoId && isPlaying,
                isLiked = likedSongs.any { it.videoId == item.song.videoId },
                onClick = remember(onPlaySong, item) { SearchLoadMoreTrackPlayAction(onPlaySong, item) },
                onToggleLike = remember(onToggleLike, item) { SearchLoadMoreTrackToggleLikeAction(onToggleLike, item) },
                onAddToPlaylist = remember(onAddToPlaylist, item) { SearchLoadMoreTrackAddToPlaylistAction(onAddToPlaylist, item) }
            )
            is SearchResult.Browse -> SpotifyBrowseRow(
                item.item,
                remember(onOpenBrowse, item) { SearchLoadMoreBrowseOpenAction(onOpenBrowse, item) }
            )
        }
    }
}
