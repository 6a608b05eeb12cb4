/*
 * Holds stream details for a playback issue report, with each property read from the JSON name
 * given in its @Json annotation. Every property except the two header-name lists is nullable, so
 * JSON may omit or null those properties, while both lists must be present and non-null.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlaybackIssueStreamDto(
    @Json(name = "host") val host: String?,
    @Json(name = "scheme") val scheme: String?,
    @Json(name = "port") val port: Int?,
    @Json(name = "urlHash") val urlHash: String?,
    @Json(name = "urlWithoutQueryHash") val urlWithoutQueryHash: String?,
    @Json(name = "fileExtension") val fileExtension: String?,
    @Json(name = "mimeType") val mimeType: String?,
    @Json(name = "streamName") val streamName: String?,
    @Json(name = "addonName") val addonName: String?,
    @Json(name = "videoHash") val videoHash: String?,
    @Json(name = "videoSize") val videoSize: Long?,
    @Json(name = "requestHeaderNames") val requestHeaderNames: List<String>,
    @Json(name = "responseHeaderNames") val responseHeaderNames: List<String>,
)
