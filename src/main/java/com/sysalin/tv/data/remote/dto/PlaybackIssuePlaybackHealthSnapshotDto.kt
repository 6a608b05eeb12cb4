/*
 * Moshi model of one sampled playback health reading. It holds player state, position and speed,
 * buffer levels, dropped frames and audio underruns, rebuffer totals, a bandwidth estimate, and
 * counts of loads started, completed, canceled and failed.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Player-state, position, duration, buffer and bandwidth fields are nullable, so a sample taken
 * before those readings exist can still be built. The frame, underrun, rebuffer, byte and load
 * counters, plus timeMs and elapsedMs, are required non-null numbers with no default, so "nothing
 * yet" is expressed as zero.
 */
@JsonClass(generateAdapter = true)
data class PlaybackIssuePlaybackHealthSnapshotDto(
    @Json(name = "timeMs") val timeMs: Long,
    @Json(name = "elapsedMs") val elapsedMs: Long,
    @Json(name = "playbackState") val playbackState: String? = null,
    @Json(name = "playWhenReady") val playWhenReady: Boolean? = null,
    @Json(name = "isPlaying") val isPlaying: Boolean? = null,
    @Json(name = "isLoading") val isLoading: Boolean? = null,
    @Json(name = "playbackSpeed") val playbackSpeed: Float? = null,
    @Json(name = "playbackPitch") val playbackPitch: Float? = null,
    @Json(name = "positionMs") val positionMs: Long? = null,
    @Json(name = "bufferedPositionMs") val bufferedPositionMs: Long? = null,
    @Json(name = "durationMs") val durationMs: Long? = null,
    @Json(name = "bufferedPercentage") val bufferedPercentage: Int? = null,
    @Json(name = "droppedFrames") val droppedFrames: Int,
    @Json(name = "audioUnderrunCount") val audioUnderrunCount: Int,
    @Json(name = "rebufferCount") val rebufferCount: Int,
    @Json(name = "rebufferTotalMs") val rebufferTotalMs: Long,
    @Json(name = "bandwidthEstimateBps") val bandwidthEstimateBps: Long? = null,
    @Json(name = "totalBytesLoaded") val totalBytesLoaded: Long,
    @Json(name = "loadStartedCount") val loadStartedCount: Int,
    @Json(name = "loadCompletedCount") val loadCompletedCount: Int,
    @Json(name = "loadCanceledCount") val loadCanceledCount: Int,
    @Json(name = "loadErrorCount") val loadErrorCount: Int
)

