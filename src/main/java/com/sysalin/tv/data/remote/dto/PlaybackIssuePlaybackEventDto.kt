/*
 * Holds one playback event for Moshi JSON mapping: timeMs, elapsedMs, name and a details map of
 * string pairs are required, while playbackState and both position fields may be null.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlaybackIssuePlaybackEventDto(
    @Json(name = "timeMs")
    val timeMs: Long,
    @Json(name = "elapsedMs")
    val elapsedMs: Long,
    @Json(name = "name")
    val name: String,
    @Json(name = "playbackState")
    val playbackState: String?,
    @Json(name = "positionMs")
    val positionMs: Long?,
    @Json(name = "bufferedPositionMs")
    val bufferedPositionMs: Long?,
    @Json(name = "details")
    val details: Map<String, String>
)
