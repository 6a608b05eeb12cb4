/*
 * Holds one cast entry with a required name and an optional character, photo and tmdbId, each
 * defaulting to null.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppExtrasCastMemberDto(
    @Json(name = "name") val name: String,
    @Json(name = "character") val character: String? = null,
    @Json(name = "photo") val photo: String? = null,
    @Json(name = "tmdbId") val tmdbId: Int? = null
)
