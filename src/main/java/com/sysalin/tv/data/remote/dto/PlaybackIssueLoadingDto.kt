/*
 * Moshi model of the loading-stage snapshot in a playback issue report. It records the current
 * phase and its timings, which loading views were visible, ExoPlayer and mpv state, retry
 * counters, subtitle and stream loading flags, torrent speed and peers, and the event log both as
 * raw lines and as structured events.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Fields without a default are required, so the generated adapter rejects JSON lacking any of
 * them. Only message, progress and the four exo-prefixed player fields may be null. Those four are
 * nullable apart from exoPlayerCreated, so a report can mark a player as created yet carry no
 * state for it. rawEventLines and events are required lists, so an empty log is sent as two empty
 * lists rather than omitted.
 */
@JsonClass(generateAdapter = true)
data class PlaybackIssueLoadingDto(
    @Json(name = "phase") val phase: String,
    @Json(name = "message") val message: String? = null,
    @Json(name = "progress") val progress: Float? = null,
    @Json(name = "elapsedMs") val elapsedMs: Long,
    @Json(name = "phaseElapsedMs") val phaseElapsedMs: Long,
    @Json(name = "reportReason") val reportReason: String,
    @Json(name = "loadingOverlayVisible") val loadingOverlayVisible: Boolean,
    @Json(name = "loadingStatusVisible") val loadingStatusVisible: Boolean,
    @Json(name = "hasRenderedFirstFrame") val hasRenderedFirstFrame: Boolean,
    @Json(name = "exoPlayerCreated") val exoPlayerCreated: Boolean,
    @Json(name = "exoPlaybackState") val exoPlaybackState: Int? = null,
    @Json(name = "exoPlaybackStateName") val exoPlaybackStateName: String? = null,
    @Json(name = "exoIsLoading") val exoIsLoading: Boolean? = null,
    @Json(name = "exoPlayWhenReady") val exoPlayWhenReady: Boolean? = null,
    @Json(name = "mpvAttached") val mpvAttached: Boolean,
    @Json(name = "startupRetryCount") val startupRetryCount: Int,
    @Json(name = "errorRetryCount") val errorRetryCount: Int,
    @Json(name = "timeoutRecoveryAttempts") val timeoutRecoveryAttempts: Int,
    @Json(name = "isLoadingAddonSubtitles") val isLoadingAddonSubtitles: Boolean,
    @Json(name = "addonSubtitlesCount") val addonSubtitlesCount: Int,
    @Json(name = "isLoadingSourceStreams") val isLoadingSourceStreams: Boolean,
    @Json(name = "isLoadingEpisodeStreams") val isLoadingEpisodeStreams: Boolean,
    @Json(name = "torrentDownloadSpeed") val torrentDownloadSpeed: Long,
    @Json(name = "torrentPeers") val torrentPeers: Int,
    @Json(name = "torrentSeeds") val torrentSeeds: Int,
    @Json(name = "rawEventLines") val rawEventLines: List<String>,
    @Json(name = "events") val events: List<PlaybackIssueLoadingEventDto>
)

