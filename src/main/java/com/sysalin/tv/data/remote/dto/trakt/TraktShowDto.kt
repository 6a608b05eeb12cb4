/*
 * Moshi model of a Trakt show: title, year and ids, plus tagline, overview, first air date,
 * runtime, network, country, status, rating, genres, certification, languages, original title and
 * images.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field defaults to null, so any subset of keys parses. first_aired stays an unparsed
 * string, and rating is read as a Double. original_title maps to originalTitle.
 */
@JsonClass(generateAdapter = true)
data class TraktShowDto(
    @Json(name = "title") val title: String? = null,
    @Json(name = "year") val year: Int? = null,
    @Json(name = "ids") val ids: TraktIdsDto? = null,
    @Json(name = "tagline") val tagline: String? = null,
    @Json(name = "overview") val overview: String? = null,
    @Json(name = "first_aired") val firstAired: String? = null,
    @Json(name = "runtime") val runtime: Int? = null,
    @Json(name = "network") val network: String? = null,
    @Json(name = "country") val country: String? = null,
    @Json(name = "status") val status: String? = null,
    @Json(name = "rating") val rating: Double? = null,
    @Json(name = "genres") val genres: List<String>? = null,
    @Json(name = "certification") val certification: String? = null,
    @Json(name = "languages") val languages: List<String>? = null,
    @Json(name = "original_title") val originalTitle: String? = null,
    @Json(name = "images") val images: TraktImagesDto? = null
)

