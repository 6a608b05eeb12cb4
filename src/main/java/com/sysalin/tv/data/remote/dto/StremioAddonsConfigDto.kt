package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The manifest's `stremioAddonsConfig` block (issuer and signature of the listing). */
@JsonClass(generateAdapter = false)
data class StremioAddonsConfigDto(
    @Json(name = "issuer") val issuer: String? = null,
    @Json(name = "signature") val signature: String? = null
)
