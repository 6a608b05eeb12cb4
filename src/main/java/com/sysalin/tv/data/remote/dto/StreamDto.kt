package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A stream as an addon's `/stream/{type}/{id}.json` lists it. Every field is optional. */
@JsonClass(generateAdapter = false)
data class StreamDto(
    @Json(name = "name") val name: String? = null,
    @Json(name = "title") val title: String? = null,
    @Json(name = "description") val description: String? = null,
    @Json(name = "url") val url: String? = null,
    @Json(name = "ytId") val ytId: String? = null,
    @Json(name = "infoHash") val infoHash: String? = null,
    @Json(name = "fileIdx") val fileIdx: Int? = null,
    @Json(name = "externalUrl") val externalUrl: String? = null,
    @Json(name = "behaviorHints") val behaviorHints: BehaviorHintsDto? = null,
    @Json(name = "sources") val sources: List<String>? = null,
    @Json(name = "subtitles") val subtitles: List<SubtitleDto>? = null,
    @Json(name = "clientResolve") val clientResolve: StreamClientResolveDto? = null
)
