/*
 * Holds one resolve result's torrent metadata plus an optional nested parse; every property
 * defaults to null, so any subset of keys reads successfully.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter = true makes Moshi use StreamClientResolveRawDtoJsonAdapter for this type.
 */
@JsonClass(generateAdapter = true)
data class StreamClientResolveRawDto(
    @Json(name = "torrentName")
    val torrentName: String? = null,
    @Json(name = "filename")
    val filename: String? = null,
    @Json(name = "size")
    val size: Long? = null,
    @Json(name = "folderSize")
    val folderSize: Long? = null,
    @Json(name = "tracker")
    val tracker: String? = null,
    @Json(name = "indexer")
    val indexer: String? = null,
    @Json(name = "network")
    val network: String? = null,
    @Json(name = "parsed")
    val parsed: StreamClientResolveParsedDto? = null
)
