/*
 * The response to a report upload. Both reportId and id are optional strings that default to null.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthDiagnosticReportResponseDto(
    @Json(name = "reportId") val reportId: String? = null,
    @Json(name = "id") val id: String? = null
)
