/*
 * Moshi-mapped result with four nullable fields that default to null, so any key missing from the
 * JSON becomes null.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TorboxCreateTorrentDataDto(
    @Json(name = "torrent_id") val torrentId: Int? = null,
    @Json(name = "id") val id: Int? = null,
    @Json(name = "hash") val hash: String? = null,
    @Json(name = "auth_id") val authId: String? = null
) {
    /**
     * Prefers torrentId and falls back to id; the result is null only when both are null or
     * absent.
     */
    fun resolvedTorrentId(): Int? = torrentId ?: id
}
