/*
 * Describes an HTTP response as data: optional status code, success flag, body text, body size and
 * content type, plus a headers map that must not be null.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthDiagnosticResponseDto(
    @Json(name = "statusCode")
    val statusCode: Int?,
    @Json(name = "isSuccessful")
    val isSuccessful: Boolean?,
    @Json(name = "headers")
    val headers: Map<String, String>,
    @Json(name = "body")
    val body: String?,
    @Json(name = "bodyBytes")
    val bodyBytes: Int?,
    @Json(name = "contentType")
    val contentType: String?
)
