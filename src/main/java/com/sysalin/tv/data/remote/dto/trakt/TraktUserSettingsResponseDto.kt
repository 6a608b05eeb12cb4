/*
 * Holds the optional user object of a settings response, null when absent.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TraktUserSettingsResponseDto(
    @Json(name = "user")
    val user: TraktUserDto? = null,
)
