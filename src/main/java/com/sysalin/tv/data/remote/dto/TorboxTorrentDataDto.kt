/*
 * Torrent record from a Torbox response, with all fields nullable and null by default so that a
 * partial JSON object still parses.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TorboxTorrentDataDto(
    @Json(name = "id") val id: Int? = null,
    @Json(name = "hash") val hash: String? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "files") val files: List<TorboxTorrentFileDto>? = null,
)
