/*
 * Moshi model of a stream's clientResolve block. It holds torrent identity (info hash, file index,
 * magnet, sources, names), the media it belongs to with season and episode, a service choice with
 * its cache flag, and a nested stream.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * All fields default to null, so any subset of keys parses. mediaId and mediaOnlyId are separate
 * keys, and this class does not relate them. service, serviceIndex and serviceExtension are
 * likewise independent and may be set in any combination.
 */
@JsonClass(generateAdapter = true)
data class StreamClientResolveDto(
    @Json(name = "type") val type: String? = null,
    @Json(name = "infoHash") val infoHash: String? = null,
    @Json(name = "fileIdx") val fileIdx: Int? = null,
    @Json(name = "magnetUri") val magnetUri: String? = null,
    @Json(name = "sources") val sources: List<String>? = null,
    @Json(name = "torrentName") val torrentName: String? = null,
    @Json(name = "filename") val filename: String? = null,
    @Json(name = "mediaType") val mediaType: String? = null,
    @Json(name = "mediaId") val mediaId: String? = null,
    @Json(name = "mediaOnlyId") val mediaOnlyId: String? = null,
    @Json(name = "title") val title: String? = null,
    @Json(name = "season") val season: Int? = null,
    @Json(name = "episode") val episode: Int? = null,
    @Json(name = "service") val service: String? = null,
    @Json(name = "serviceIndex") val serviceIndex: Int? = null,
    @Json(name = "serviceExtension") val serviceExtension: String? = null,
    @Json(name = "isCached") val isCached: Boolean? = null,
    @Json(name = "stream") val stream: StreamClientResolveStreamDto? = null
)

