/*
 * Renders one local playlist from a lazy list as a library row whose subtitle is prefixed with
 * "Playlist •". Tapping the row opens that playlist.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.vellenix.plus.music.spotify.LocalPlaylist

@Composable
internal fun LazyItemScope.playlistItem(
    items: List<LocalPlaylist>,
    index: Int,
    onOpenLocalPlaylist: (LocalPlaylist) -> Unit,
) {
    val playlist = items[index]
    // The click lambda is remembered, and rebuilt only when the callback or playlist changes.
    LibraryRow(
        playlist.title,
        "Playlist • ${playlist.subtitle}",
        playlist.thumbnailUrl,
        onClick = remember(onOpenLocalPlaylist, playlist) { { onOpenLocalPlaylist(playlist) } },
    )
}
