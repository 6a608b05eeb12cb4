/*
 * Holds one cast entry of a TMDB credits list, parsed by Moshi from snake_case keys; every field
 * is optional, so a partial entry still parses.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter = false no adapter is generated at compile time for this class.
 */
@JsonClass(generateAdapter = false)
data class TmdbCastMember(
    @Json(name = "id") val id: Int? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "original_name") val originalName: String? = null,
    @Json(name = "character") val character: String? = null,
    @Json(name = "profile_path") val profilePath: String? = null,
    @Json(name = "order") val order: Int? = null,
    @Json(name = "known_for_department") val knownForDepartment: String? = null
)
