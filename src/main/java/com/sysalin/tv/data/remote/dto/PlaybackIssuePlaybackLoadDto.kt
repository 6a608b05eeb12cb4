/*
 * Describes one load as a Moshi record whose adapter is generated through @JsonClass, with each
 * @Json name equal to its property name. Every field accepts null except responseHeaderNames,
 * which must be a list.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlaybackIssuePlaybackLoadDto(
    @Json(name = "host")
    val host: String?,
    @Json(name = "scheme")
    val scheme: String?,
    @Json(name = "dataType")
    val dataType: String?,
    @Json(name = "trackType")
    val trackType: String?,
    @Json(name = "httpMethod")
    val httpMethod: String?,
    @Json(name = "position")
    val position: Long?,
    @Json(name = "length")
    val length: Long?,
    @Json(name = "durationMs")
    val durationMs: Long?,
    @Json(name = "bytesLoaded")
    val bytesLoaded: Long?,
    @Json(name = "responseHeaderNames")
    val responseHeaderNames: List<String>
)
