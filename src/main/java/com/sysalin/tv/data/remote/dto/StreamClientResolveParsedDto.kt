/*
 * Moshi model of a release-title parse result. It holds the raw and parsed title, year,
 * resolution, seasons and episodes, quality, HDR formats, codec, audio, channels, languages,
 * group, network, edition, duration, bit depth and edition flags.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field defaults to null, so absent keys parse. seasons and episodes are lists of Ints, so
 * one title may carry several of each. The four Boolean flags stay null rather than false when the
 * key is missing. raw_title, parsed_title and bit_depth map to camel-case names.
 */
@JsonClass(generateAdapter = true)
data class StreamClientResolveParsedDto(
    @Json(name = "raw_title") val rawTitle: String? = null,
    @Json(name = "parsed_title") val parsedTitle: String? = null,
    @Json(name = "year") val year: Int? = null,
    @Json(name = "resolution") val resolution: String? = null,
    @Json(name = "seasons") val seasons: List<Int>? = null,
    @Json(name = "episodes") val episodes: List<Int>? = null,
    @Json(name = "quality") val quality: String? = null,
    @Json(name = "hdr") val hdr: List<String>? = null,
    @Json(name = "codec") val codec: String? = null,
    @Json(name = "audio") val audio: List<String>? = null,
    @Json(name = "channels") val channels: List<String>? = null,
    @Json(name = "languages") val languages: List<String>? = null,
    @Json(name = "group") val group: String? = null,
    @Json(name = "network") val network: String? = null,
    @Json(name = "edition") val edition: String? = null,
    @Json(name = "duration") val duration: Long? = null,
    @Json(name = "bit_depth") val bitDepth: String? = null,
    @Json(name = "extended") val extended: Boolean? = null,
    @Json(name = "theatrical") val theatrical: Boolean? = null,
    @Json(name = "remastered") val remastered: Boolean? = null,
    @Json(name = "unrated") val unrated: Boolean? = null
)

