/*
 * Moshi model of a Real-Debrid torrent's info: names and hash, current and original sizes, host,
 * split, progress, status, its files and its links.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field defaults to null. files nests RealDebridTorrentFileDto entries, each of which still
 * needs its own id, and links stays a list of plain strings.
 */
@JsonClass(generateAdapter = true)
data class RealDebridTorrentInfoDto(
    @Json(name = "id") val id: String? = null,
    @Json(name = "filename") val filename: String? = null,
    @Json(name = "original_filename") val originalFilename: String? = null,
    @Json(name = "hash") val hash: String? = null,
    @Json(name = "bytes") val bytes: Long? = null,
    @Json(name = "original_bytes") val originalBytes: Long? = null,
    @Json(name = "host") val host: String? = null,
    @Json(name = "split") val split: Int? = null,
    @Json(name = "progress") val progress: Int? = null,
    @Json(name = "status") val status: String? = null,
    @Json(name = "files") val files: List<RealDebridTorrentFileDto>? = null,
    @Json(name = "links") val links: List<String>? = null
)

