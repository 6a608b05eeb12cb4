/*
 * Holds one playback entry: an id, type, progress and pause time, plus optional movie, show and
 * episode objects, with every field defaulting to null so that any key may be absent.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TraktPlaybackItemDto(
    @Json(name = "id") val id: Long? = null,
    @Json(name = "type") val type: String? = null,
    @Json(name = "progress") val progress: Float? = null,
    @Json(name = "paused_at") val pausedAt: String? = null,
    @Json(name = "movie") val movie: TraktMovieDto? = null,
    @Json(name = "show") val show: TraktShowDto? = null,
    @Json(name = "episode") val episode: TraktEpisodeDto? = null
)
