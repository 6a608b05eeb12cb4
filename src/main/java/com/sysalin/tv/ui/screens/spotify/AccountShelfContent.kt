/*
 * Renders one shelf card for the playlist at the given index. It maps the playlist to a ShelfItem
 * with no video id and a spotify:playlist: browse id, then wires a click that opens that playlist.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.vellenix.plus.music.data.model.ShelfItem
import com.vellenix.plus.music.spotify.SpotifyPlaylist

internal class AccountShelfContent(
    private val items: List<SpotifyPlaylist>,
    private val onOpenPlaylist: (SpotifyPlaylist) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val playlist = items[index]
        // A null owner shows "Spotify" as the subtitle. The two false values are passed by
        // position, so what they set follows SpotifyShelfCard's parameter order.
        SpotifyShelfCard(
            item = ShelfItem(
                title = playlist.name,
                subtitle = playlist.owner ?: "Spotify",
                thumbnailUrl = playlist.imageUrl,
                videoId = null,
                browseId = "spotify:playlist:${playlist.id}",
            ),
            false,
            false,
            onClick = remember(onOpenPlaylist, playlist) {
                // Kept per callback and playlist, so the click object stays the same across
                // recompositions.
                OpenPlaylistShelfClick(onOpenPlaylist, playlist)
            },
        )
    }
}
