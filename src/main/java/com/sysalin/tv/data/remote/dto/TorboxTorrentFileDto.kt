/*
 * Moshi model of one file inside a Torbox torrent.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field defaults to null, including id. The key short_name maps to shortName.
 */
@JsonClass(generateAdapter = false)
data class TorboxTorrentFileDto(
    @Json(name = "id") val id: Int? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "short_name") val shortName: String? = null,
    @Json(name = "size") val size: Long? = null,
    @Json(name = "mimetype") val mimetype: String? = null
)
