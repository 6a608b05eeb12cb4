/*
 * Renders one row of a lazy list of Spotify playlists. It reads the playlist at the given index,
 * turns it into a playlist-typed BrowseItem and passes it to SpotifyBrowseRow with a click that
 * opens that playlist.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.vellenix.plus.music.data.model.BrowseItem
import com.vellenix.plus.music.data.model.BrowseType
import com.vellenix.plus.music.spotify.SpotifyPlaylist

internal class AccountBrowseRowContent(
    private val items: List<SpotifyPlaylist>,
    private val onOpenPlaylist: (SpotifyPlaylist) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val playlist = items[index]
        // A null owner shows "Spotify" as the subtitle, and the browse id is the playlist id with
        // a prefix, so id abc gives spotify:playlist:abc.
        SpotifyBrowseRow(
            item = BrowseItem(
                browseId = "spotify:playlist:${playlist.id}",
                title = playlist.name,
                subtitle = playlist.owner ?: "Spotify",
                thumbnailUrl = playlist.imageUrl,
                type = BrowseType.PLAYLIST,
            ),
            onClick = remember(onOpenPlaylist, playlist) {
                // Kept per callback and playlist, so the row gets the same click object across
                // recompositions until one of them changes.
                OpenPlaylistClick(onOpenPlaylist, playlist)
            },
        )
    }
}
