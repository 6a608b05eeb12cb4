/*
 * Renders one row of the instant search results by index: it takes the SearchResult at idx and, by
 * its kind, draws either a song row or a browse row. Song rows get their current, playing and
 * liked flags by matching videoId against currentSong and likedSongs. Each callback is wrapped in
 * an action object held by remember, keyed on the callback and the item, so the same wrapper is
 * reused across recompositions until either changes. All state comes in through the constructor,
 * and the class keeps none of its own.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.vellenix.plus.music.data.model.BrowseItem
import com.vellenix.plus.music.data.model.SearchResult
import com.vellenix.plus.music.data.model.Song

class SpotifySearchInstantResultItem(
    private val items: List<SearchResult>,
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
        // Throws IndexOutOfBoundsException when idx is outside items, so the caller must pass an
        // index from this same list.
        val item = items[idx]
        // TopTrack and Track draw the same row with the same flags and differ only in the action
        // classes that wrap the callbacks.
        when (item) {
            is SearchResult.TopTrack -> SpotifySongRow(
                song = item.song,
                isCurrentSong = currentSong?.videoId == item.song.videoId,
                isPlaying = currentSong?.videoId == item.song.videoId && isPlaying,
                isLiked = likedSongs.any { it.videoId == item.song.videoId },
                onClick = remember(onPlaySong, item) { SearchTopTrackPlayAction(onPlaySong, item) },
                onToggleLike = remember(onToggleLike, item) { SearchTopTrackToggleLikeAction(onToggleLike, item) },
                onAddToPlaylist = remember(onAddToPlaylist, item) { SearchTopTrackAddToPlaylistAction(onAddToPlaylist, item) }
            )
            is SearchResult.Track -> SpotifySongRow(
                song = item.song,
                isCurrentSong = currentSong?.videoId == item.song.videoId,
                isPlaying = currentSong?.videoId == item.song.videoId && isPlaying,
                isLiked = likedSongs.any { it.videoId == item.song.videoId },
                onClick = remember(onPlaySong, item) { SearchTrackPlayAction(onPlaySong, item) },
                onToggleLike = remember(onToggleLike, item) { SearchTrackToggleLikeAction(onToggleLike, item) },
                onAddToPlaylist = remember(onAddToPlaylist, item) { SearchTrackAddToPlaylistAction(onAddToPlaylist, item) }
            )
            is SearchResult.Browse -> SpotifyBrowseRow(
                item.item,
                remember(onOpenBrowse, item) { SearchBrowseOpenAction(onOpenBrowse, item) }
            )
        }
    }
}
