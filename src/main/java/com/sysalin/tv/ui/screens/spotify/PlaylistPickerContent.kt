/*
 * Renders one row of a picker that lists local playlists. Each row shows the playlist's title and
 * song count with a library icon, and clicking it passes that playlist to onSelectPlaylist.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LibraryMusic
import com.vellenix.plus.music.spotify.LocalPlaylist

internal class PlaylistPickerContent(
    private val items: List<LocalPlaylist>,
    private val onSelectPlaylist: (LocalPlaylist) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val playlist = items[index]
        // For a playlist titled Rock that holds 3 songs, the row reads "Rock (3 músicas)".
        SpotifySuggestionRow(
            title = "${playlist.title} (${playlist.songs.size} músicas)",
            artwork = Icons.Filled.LibraryMusic,
            onClick = remember(onSelectPlaylist, playlist) {
                // Kept per callback and playlist, so recomposition keeps the same click object.
                SelectPlaylistClick(onSelectPlaylist, playlist)
            },
        )
    }
}
