package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A file of a transfer/directdl answer. */
@JsonClass(generateAdapter = false)
data class PremiumizeDirectDownloadFileDto(
    @Json(name = "path") val path: String? = null,
    @Json(name = "size") val size: Long? = null,
    @Json(name = "link") val link: String? = null,
    @Json(name = "stream_link") val streamLink: String? = null,
    @Json(name = "transcode_status") val transcodeStatus: String? = null
)
