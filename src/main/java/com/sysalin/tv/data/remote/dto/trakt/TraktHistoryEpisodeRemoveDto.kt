/*
 * One episode to remove from history, identified only by its required number.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TraktHistoryEpisodeRemoveDto(
    @Json(name = "number") val number: Int
)
