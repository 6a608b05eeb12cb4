/*
 * Holds an auth flow's type, attempt id and optional QR trace id, each read from a same-named JSON
 * key.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthDiagnosticFlowDto(
    @param:Json(name = "type") val type: String,
    @param:Json(name = "attemptId") val attemptId: String,
    @param:Json(name = "qrTraceId") val qrTraceId: Long?
)
