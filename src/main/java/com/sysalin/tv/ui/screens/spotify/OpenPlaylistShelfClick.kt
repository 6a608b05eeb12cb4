/*
 * Works the same way as OpenPlaylistClick: it is bound to one playlist and calls onOpenPlaylist
 * with it, and AccountShelfContent uses it for shelf cards.
 */
package com.sysalin.tv.ui.screens.spotify

import com.vellenix.plus.music.spotify.SpotifyPlaylist

internal class OpenPlaylistShelfClick(
    private val onOpenPlaylist: (SpotifyPlaylist) -> Unit,
    private val playlist: SpotifyPlaylist,
) : () -> Unit {
    override fun invoke() = onOpenPlaylist(playlist)
}
