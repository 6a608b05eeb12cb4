/*
 * Builds a no-argument click handler that forwards the captured playlist to onOpenLocalPlaylist
 * when invoked.
 */
package com.sysalin.tv.ui.screens.spotify

import com.vellenix.plus.music.spotify.LocalPlaylist

private fun SpotifyMobileLibraryPlaylistClick(
    onOpenLocalPlaylist: (LocalPlaylist) -> Unit,
    pl: LocalPlaylist,
): () -> Unit = { onOpenLocalPlaylist(pl) }
