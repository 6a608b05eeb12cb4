/*
 * Holds one network diagnostic record. Only phase is required, and every other field defaults to
 * null, or to an empty address list, when its key is missing.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthDiagnosticNetworkDto(
    @Json(name = "phase") val phase: String,
    @Json(name = "host") val host: String? = null,
    @Json(name = "inetAddresses") val inetAddresses: List<String> = emptyList(),
    @Json(name = "proxy") val proxy: String? = null,
    @Json(name = "protocol") val protocol: String? = null,
    @Json(name = "durationMs") val durationMs: Long? = null,
    @Json(name = "message") val message: String? = null,
)
