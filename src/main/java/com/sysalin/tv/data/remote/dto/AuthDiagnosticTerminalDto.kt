/*
 * Holds a required status and reason, plus an optional endpoint, HTTP status code and network
 * error family, each mapped to a JSON field of the same name.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthDiagnosticTerminalDto(
    @Json(name = "status")
    val status: String,
    @Json(name = "reason")
    val reason: String,
    @Json(name = "failingEndpoint")
    val failingEndpoint: String?,
    @Json(name = "httpStatus")
    val httpStatus: Int?,
    @Json(name = "networkErrorFamily")
    val networkErrorFamily: String?
)
