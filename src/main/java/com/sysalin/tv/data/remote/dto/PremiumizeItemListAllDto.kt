/*
 * Holds a status response with an optional list of cloud files; every field is nullable and
 * defaults to null.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PremiumizeItemListAllDto(
    @Json(name = "status") val status: String? = null,
    @Json(name = "message") val message: String? = null,
    @Json(name = "code") val code: String? = null,
    @Json(name = "files") val files: List<PremiumizeCloudFileDto>? = null,
)
