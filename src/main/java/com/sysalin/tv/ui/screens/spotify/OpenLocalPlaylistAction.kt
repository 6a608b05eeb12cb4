/*
 * Binds one local playlist to the open callback, giving a no-argument action that passes it on
 * when invoked.
 */
package com.sysalin.tv.ui.screens.spotify

import com.vellenix.plus.music.spotify.LocalPlaylist

/** Opens the given local playlist. */
internal class OpenLocalPlaylistAction(
    private val onOpenLocalPlaylist: (LocalPlaylist) -> Unit,
    private val playlist: LocalPlaylist,
) : () -> Unit {
    override fun invoke() = onOpenLocalPlaylist(playlist)
}
