/*
 * A click handler that passes its stored song to onAddToPlaylist each time it is invoked.
 */
package com.sysalin.tv.ui.screens.spotify

import com.vellenix.plus.music.data.model.Song

internal class AddToPlaylistClick(
    private val onAddToPlaylist: (Song) -> Unit,
    private val song: Song,
) : () -> Unit {
    override fun invoke() = onAddToPlaylist(song)
}
