/*
 * Moshi model of one member shown on the supporters wall.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field is optional, and supporterSince stays an unparsed string.
 */
@JsonClass(generateAdapter = false)
data class SupportersWallMemberDto(
    @Json(name = "displayName") val displayName: String? = null,
    @Json(name = "avatarUrl") val avatarUrl: String? = null,
    @Json(name = "membershipLevel") val membershipLevel: String? = null,
    @Json(name = "supporterSince") val supporterSince: String? = null
)
