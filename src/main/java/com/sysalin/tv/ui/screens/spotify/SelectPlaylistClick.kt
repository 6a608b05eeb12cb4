/*
 * A click handler bound to one local playlist that calls onSelectPlaylist with it each time it is
 * invoked.
 */
package com.sysalin.tv.ui.screens.spotify

import com.vellenix.plus.music.spotify.LocalPlaylist

internal class SelectPlaylistClick(
    private val onSelectPlaylist: (LocalPlaylist) -> Unit,
    private val playlist: LocalPlaylist,
) : () -> Unit {
    override fun invoke() = onSelectPlaylist(playlist)
}
