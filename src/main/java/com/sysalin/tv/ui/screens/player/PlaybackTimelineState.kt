/*
 * Immutable holder of player timeline values, each defaulting to zero or false.
 */
package com.sysalin.tv.ui.screens.player

data class PlaybackTimelineState(
    val currentPosition: Long = 0L,
    val duration: Long = 0L,
    val bufferedPosition: Long = 0L,
    val isLive: Boolean = false,
    val watchedDurationMs: Long = 0L
)
