/*
 * Holds raw watched_at and paused_at strings read from JSON, each null when its key is absent.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TraktLastActivitiesMediaDto(
    @Json(name = "watched_at") val watchedAt: String? = null,
    @Json(name = "paused_at") val pausedAt: String? = null,
)
