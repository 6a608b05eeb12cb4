/*
 * A click handler that passes its stored song to onToggleLike each time it is invoked.
 */
package com.sysalin.tv.ui.screens.spotify

import com.vellenix.plus.music.data.model.Song

internal class ToggleLikeClick(
    private val onToggleLike: (Song) -> Unit,
    private val song: Song,
) : () -> Unit {
    override fun invoke() = onToggleLike(song)
}
