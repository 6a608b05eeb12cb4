/*
 * Holds the id and uri returned after adding a torrent; both are optional and default to null.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RealDebridAddTorrentDto(
    @Json(name = "id") val id: String? = null,
    @Json(name = "uri") val uri: String? = null
)
