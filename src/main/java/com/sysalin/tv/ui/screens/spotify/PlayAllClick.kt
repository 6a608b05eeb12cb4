/*
 * A click handler that calls onPlayAll with the stored song list, the stored start index idx, and
 * false as the third argument.
 */
package com.sysalin.tv.ui.screens.spotify

import com.vellenix.plus.music.data.model.Song

internal class PlayAllClick(
    private val onPlayAll: (List<Song>, Int, Boolean) -> Unit,
    private val filteredSongs: List<Song>,
    private val idx: Int,
) : () -> Unit {
    override fun invoke() = onPlayAll(filteredSongs, idx, false)
}
