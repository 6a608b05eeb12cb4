/*
 * Moshi model of one file inside a Real-Debrid torrent's file list.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * id is non-null with no default, and the other fields may be absent. selected stays the raw Int
 * from the JSON.
 */
@JsonClass(generateAdapter = false)
data class RealDebridTorrentFileDto(
    @Json(name = "id") val id: Int,
    @Json(name = "path") val path: String? = null,
    @Json(name = "bytes") val bytes: Long? = null,
    @Json(name = "selected") val selected: Int? = null
)
