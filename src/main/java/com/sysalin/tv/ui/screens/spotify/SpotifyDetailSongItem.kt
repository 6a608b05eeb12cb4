/*
 * Builds one song row in a detail screen's lazy list from the song at the given index. It sets the
 * current, playing and liked flags from the player state and the liked list, and connects the
 * play, like and add-to-playlist callbacks.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.vellenix.plus.music.data.model.Song
import com.vellenix.plus.music.playback.MusicPlayerUiState

class SpotifyDetailSongItem(
    private val items: List<Song>,
    private val playerState: MusicPlayerUiState,
    private val likedSongs: List<Song>,
    private val onPlayAll: (List<Song>, Int, String?) -> Unit,
    private val filteredSongs: List<Song>,
    private val onToggleLike: (Song) -> Unit,
    private val onAddToPlaylist: (Song) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        with(scope) {
            val song = items[index]
            // Songs are matched by videoId, so a different Song object with the same id still
            // shows as current or liked.
            val isCurrent = playerState.currentSong?.videoId == song.videoId
            val isPlaying = isCurrent && playerState.isPlaying
            val isLiked = likedSongs.any { it.videoId == song.videoId }
            // Play starts filteredSongs at this index, not items, so both lists must be in the
            // same order for the tapped row to play. The number shown on the row is index + 1, so
            // index 0 shows as 1.
            val onClickPlay = remember(onPlayAll, filteredSongs, index) { { onPlayAll(filteredSongs, index, null) } }
            val onLike = remember(onToggleLike, song) { { onToggleLike(song) } }
            val onAdd = remember(onAddToPlaylist, song) { { onAddToPlaylist(song) } }

            SpotifySongRow(
                song = song,
                index = index + 1,
                isCurrentSong = isCurrent,
                isPlaying = isPlaying,
                isLiked = isLiked,
                onClick = onClickPlay,
                onToggleLike = onLike,
                onAddToPlaylist = onAdd
            )
        }
    }
}
