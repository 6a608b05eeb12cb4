/*
 * Carries a map of headers and an optional body string, named headers and body in JSON.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthDiagnosticRequestDto(
    @Json(name = "headers") val headers: Map<String, String>,
    @Json(name = "body") val body: String?
)
