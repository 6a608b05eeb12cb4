/*
 * Holds one immutable reading of player state, position, buffering and load counters, compared and
 * copied by value as a Kotlin data class.
 */
package com.sysalin.tv.data.repository

/**
 * Player readings are nullable, so a missing value stays distinct from zero; the counters are
 * non-null.
 */
data class PlaybackIssuePlaybackHealthSnapshotInput(
    val timeMs: Long,
    val elapsedMs: Long,
    val playbackState: String?,
    val playWhenReady: Boolean?,
    val isPlaying: Boolean?,
    val isLoading: Boolean?,
    val playbackSpeed: Float?,
    val playbackPitch: Float?,
    val positionMs: Long?,
    val bufferedPositionMs: Long?,
    val durationMs: Long?,
    val bufferedPercentage: Int?,
    val droppedFrames: Int,
    val audioUnderrunCount: Int,
    val rebufferCount: Int,
    val rebufferTotalMs: Long,
    val bandwidthEstimateBps: Long?,
    val totalBytesLoaded: Long,
    val loadStartedCount: Int,
    val loadCompletedCount: Int,
    val loadCanceledCount: Int,
    val loadErrorCount: Int
)
