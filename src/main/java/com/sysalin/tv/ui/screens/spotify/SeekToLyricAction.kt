package com.sysalin.tv.ui.screens.spotify

import com.vellenix.plus.music.spotify.LyricLineItem

/** Salta la reproducción al timestamp de la línea de letra. */
internal class SeekToLyricAction(
    private val onSeekTo: (Long) -> Unit,
    private val line: LyricLineItem
) : () -> Unit {
    override fun invoke() {
        // Seeks to the start time of the line, in milliseconds.
        onSeekTo(line.timeMs)
    }
}
