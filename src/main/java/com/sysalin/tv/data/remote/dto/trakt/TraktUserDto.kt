/*
 * A Trakt user mapped by Moshi, with an optional username and ids that both default to null.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TraktUserDto(
    @Json(name = "username") val username: String? = null,
    @Json(name = "ids") val ids: TraktIdsDto? = null
)
