/*
 * Moshi model of the top-level playback issue report body. It bundles app, device, content,
 * stream, player, loading, error and diagnostics sections with a schema version and creation time.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * schemaVersion, createdAtMs and the eight sections are required. Only playbackSettings and
 * playbackAnalytics may be left out, defaulting to null.
 */
@JsonClass(generateAdapter = true)
data class PlaybackIssueReportRequestDto(
    @Json(name = "schemaVersion") val schemaVersion: Int,
    @Json(name = "createdAtMs") val createdAtMs: Long,
    @Json(name = "app") val app: PlaybackIssueAppDto,
    @Json(name = "device") val device: PlaybackIssueDeviceDto,
    @Json(name = "content") val content: PlaybackIssueContentDto,
    @Json(name = "stream") val stream: PlaybackIssueStreamDto,
    @Json(name = "player") val player: PlaybackIssuePlayerDto,
    @Json(name = "loading") val loading: PlaybackIssueLoadingDto,
    @Json(name = "error") val error: PlaybackIssueErrorDto,
    @Json(name = "diagnostics") val diagnostics: PlaybackIssueDiagnosticsDto,
    @Json(name = "playbackSettings") val playbackSettings: PlaybackIssuePlaybackSettingsDto? = null,
    @Json(name = "playbackAnalytics") val playbackAnalytics: PlaybackIssuePlaybackAnalyticsDto? = null
)

