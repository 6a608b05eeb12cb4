/*
 * Holds a direct-download response: status, message and code strings plus an optional list of file
 * entries, each defaulting to null when its key is missing.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PremiumizeDirectDownloadDto(
    @param:Json(name = "status") val status: String? = null,
    @param:Json(name = "message") val message: String? = null,
    @param:Json(name = "code") val code: String? = null,
    @param:Json(name = "content") val content: List<PremiumizeDirectDownloadFileDto>? = null
)
