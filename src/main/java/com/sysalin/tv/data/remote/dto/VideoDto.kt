/*
 * Holds one video record as read from JSON. Only id is required, and every other field defaults to
 * null when its key is missing, so code that uses it must handle any mix of absent values.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter set, Moshi looks up VideoDtoJsonAdapter for this class instead of reading
 * its fields by reflection.
 */
@JsonClass(generateAdapter = true)
data class VideoDto(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String? = null,
    @Json(name = "title") val title: String? = null,
    @Json(name = "released") val released: String? = null,
    @Json(name = "thumbnail") val thumbnail: String? = null,
    @Json(name = "streams") val streams: List<StreamDto>? = null,
    @Json(name = "season") val season: Int? = null,
    @Json(name = "episode") val episode: Int? = null,
    @Json(name = "number") val number: Int? = null,
    @Json(name = "overview") val overview: String? = null,
    @Json(name = "description") val description: String? = null,
    @Json(name = "runtime") val runtime: String? = null,
    @Json(name = "rating") val rating: String? = null,
    @Json(name = "available") val available: Boolean? = null
)
