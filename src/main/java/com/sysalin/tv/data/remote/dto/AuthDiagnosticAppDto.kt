/*
 * Holds the application id, version name, version code and debug flag; all four are required when
 * read from JSON.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthDiagnosticAppDto(
    @Json(name = "applicationId") val applicationId: String,
    @Json(name = "versionName") val versionName: String,
    @Json(name = "versionCode") val versionCode: Long,
    @Json(name = "debugBuild") val debugBuild: Boolean
)
