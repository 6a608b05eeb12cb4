/*
 * Draws one song row of a detail list by index. The row's current-song highlight and liked state
 * come from the player state and liked songs passed in, and its play, like and add-to-playlist
 * actions go to the given callbacks.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.vellenix.plus.music.data.model.Song
import com.vellenix.plus.music.data.model.UiState
import com.vellenix.plus.music.playback.MusicPlayerUiState

class DetailSongItem(
    private val items: List<Song>,
    private val songsState: UiState<List<Song>>,
    private val playerState: MusicPlayerUiState,
    private val likedSongs: List<Song>,
    private val onPlayAll: (List<Song>, Int, Boolean) -> Unit,
    private val onToggleLike: (Song) -> Unit,
    private val onAddToPlaylist: (Song) -> Unit
) {
@Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        val song = items[index]
        SongRow(
            song = song,
            currentSong = playerState.currentSong,
            likedSongs = likedSongs,
            onPlay = { onPlayAll((songsState as UiState.Success).data, index, false) },
            onToggleLike = onToggleLike,
            onAddToPlaylist = onAddToPlaylist
        )
    }
}
