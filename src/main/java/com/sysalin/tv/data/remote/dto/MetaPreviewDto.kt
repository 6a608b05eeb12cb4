/*
 * Moshi model of a catalog preview item in which every field is optional, so a listing entry with
 * any subset of keys still parses.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property defaults to null, so absent keys never fail parsing, and id or type can be null
 * here. The key _rawPosterUrl maps to rawPosterUrl and imdb_id to imdbId. director, writer and
 * writers are typed Any?, so Moshi keeps whatever JSON shape arrives (a string, a list or an
 * object), and readers must check the runtime type. writer and writers are separate keys that this
 * class keeps apart.
 */
@JsonClass(generateAdapter = true)
data class MetaPreviewDto(
    @Json(name = "id") val id: String? = null,
    @Json(name = "type") val type: String? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "poster") val poster: String? = null,
    @Json(name = "posterShape") val posterShape: String? = null,
    @Json(name = "background") val background: String? = null,
    @Json(name = "logo") val logo: String? = null,
    @Json(name = "description") val description: String? = null,
    @Json(name = "releaseInfo") val releaseInfo: String? = null,
    @Json(name = "imdbRating") val imdbRating: String? = null,
    @Json(name = "genres") val genres: List<String>? = null,
    @Json(name = "runtime") val runtime: String? = null,
    @Json(name = "status") val status: String? = null,
    @Json(name = "released") val released: String? = null,
    @Json(name = "country") val country: String? = null,
    @Json(name = "imdb_id") val imdbId: String? = null,
    @Json(name = "slug") val slug: String? = null,
    @Json(name = "landscapePoster") val landscapePoster: String? = null,
    @Json(name = "_rawPosterUrl") val rawPosterUrl: String? = null,
    @Json(name = "director") val director: Any? = null,
    @Json(name = "writer") val writer: Any? = null,
    @Json(name = "writers") val writers: Any? = null,
    @Json(name = "links") val links: List<MetaLinkDto>? = null,
    @Json(name = "trailers") val trailers: List<MetaTrailerDto>? = null,
    @Json(name = "behaviorHints") val behaviorHints: MetaBehaviorHintsDto? = null,
    @Json(name = "trailerStreams") val trailerStreams: List<TrailerStreamDto>? = null
)

