/*
 * Holds one authentication diagnostic event: type, timeMs and elapsedMs are required, and every
 * other part is optional.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi builds this class through its own adapter; any field with a default may be left out of the
 * JSON and is then null.
 */
@JsonClass(generateAdapter = true)
data class AuthDiagnosticEventDto(
    @Json(name = "type") val type: String,
    @Json(name = "timeMs") val timeMs: Long,
    @Json(name = "elapsedMs") val elapsedMs: Long,
    @Json(name = "endpoint") val endpoint: String? = null,
    @Json(name = "method") val method: String? = null,
    @Json(name = "url") val url: String? = null,
    @Json(name = "request") val request: AuthDiagnosticRequestDto? = null,
    @Json(name = "response") val response: AuthDiagnosticResponseDto? = null,
    @Json(name = "network") val network: AuthDiagnosticNetworkDto? = null,
    @Json(name = "exception") val exception: AuthDiagnosticExceptionDto? = null,
    @Json(name = "detail") val detail: Map<String, String>? = null,
)
