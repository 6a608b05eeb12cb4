/*
 * Models a TMDB person profile: biography, birth and death dates, birthplace, photo path, other
 * names, IMDb id and homepage.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only id is required. birthday and deathday stay as date strings exactly as sent, so any date
 * parsing is left to callers, and deathday is null when the service sends none.
 */
@JsonClass(generateAdapter = false)
data class TmdbPersonResponse(
    @Json(name = "id") val id: Int,
    @Json(name = "name") val name: String? = null,
    @Json(name = "biography") val biography: String? = null,
    @Json(name = "birthday") val birthday: String? = null,
    @Json(name = "deathday") val deathday: String? = null,
    @Json(name = "place_of_birth") val placeOfBirth: String? = null,
    @Json(name = "profile_path") val profilePath: String? = null,
    @Json(name = "known_for_department") val knownForDepartment: String? = null,
    @Json(name = "also_known_as") val alsoKnownAs: List<String>? = null,
    @Json(name = "imdb_id") val imdbId: String? = null,
    @Json(name = "homepage") val homepage: String? = null
)
