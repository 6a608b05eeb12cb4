/*
 * Holds the fields of a JSON object, each nullable and defaulting to null, so missing or null keys
 * still yield an instance; the @Json names are the keys RealDebridUnrestrictLinkDtoJsonAdapter
 * reads and writes.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RealDebridUnrestrictLinkDto(
    @Json(name = "id") val id: String? = null,
    @Json(name = "filename") val filename: String? = null,
    @Json(name = "mimeType") val mimeType: String? = null,
    @Json(name = "filesize") val filesize: Long? = null,
    @Json(name = "link") val link: String? = null,
    @Json(name = "host") val host: String? = null,
    @Json(name = "chunks") val chunks: Int? = null,
    @Json(name = "crc") val crc: Int? = null,
    @Json(name = "download") val download: String? = null,
    @Json(name = "streamable") val streamable: Int? = null,
    @Json(name = "type") val type: String? = null
)
