/*
 * Carries a player's engine, position, duration, buffered position, track names and torrent-stream
 * flag as one JSON object; engine and isTorrentStream are required, and the other fields may be
 * null.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlaybackIssuePlayerDto(
    @Json(name = "engine") val engine: String,
    @Json(name = "positionMs") val positionMs: Long?,
    @Json(name = "durationMs") val durationMs: Long?,
    @Json(name = "bufferedPositionMs") val bufferedPositionMs: Long?,
    @Json(name = "audioTrack") val audioTrack: String?,
    @Json(name = "subtitleTrack") val subtitleTrack: String?,
    @Json(name = "isTorrentStream") val isTorrentStream: Boolean,
)
