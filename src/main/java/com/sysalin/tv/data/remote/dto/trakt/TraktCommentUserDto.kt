/*
 * Moshi model of a Trakt comment's author.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * All fields are optional. The JSON key private maps to isPrivate, and ids nests the author's
 * identifiers.
 */
@JsonClass(generateAdapter = true)
data class TraktCommentUserDto(
    @Json(name = "username") val username: String? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "private") val isPrivate: Boolean? = null,
    @Json(name = "vip") val vip: Boolean? = null,
    @Json(name = "vip_ep") val vipEp: Boolean? = null,
    @Json(name = "ids") val ids: TraktIdsDto? = null
)

