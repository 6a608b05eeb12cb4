/*
 * Carries a single optional action string, null when the JSON omits it.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TraktScrobbleResponseDto(
    @Json(name = "action") val action: String? = null
)
