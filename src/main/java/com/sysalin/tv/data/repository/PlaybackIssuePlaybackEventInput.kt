/*
 * Immutable record of one named playback event, with two timestamps, optional state and positions,
 * and details as strings.
 */
package com.sysalin.tv.data.repository

internal data class PlaybackIssuePlaybackEventInput(
    val timeMs: Long,
    val elapsedMs: Long,
    val name: String,
    val playbackState: String?,
    val positionMs: Long?,
    val bufferedPositionMs: Long?,
    val details: Map<String, String?>
)
