/*
 * A click handler with no arguments, bound to one Spotify playlist, that calls onOpenPlaylist with
 * that playlist on each call.
 */
package com.sysalin.tv.ui.screens.spotify

import com.vellenix.plus.music.spotify.SpotifyPlaylist

internal class OpenPlaylistClick(
    private val onOpenPlaylist: (SpotifyPlaylist) -> Unit,
    private val playlist: SpotifyPlaylist,
) : () -> Unit {
    override fun invoke() = onOpenPlaylist(playlist)
}
