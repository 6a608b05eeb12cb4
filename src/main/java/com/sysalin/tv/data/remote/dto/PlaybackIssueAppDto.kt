/*
 * Carries application identity and build details as four required JSON fields; none has a default,
 * so each must be present.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlaybackIssueAppDto(
    @param:Json(name = "applicationId") val applicationId: String,
    @param:Json(name = "versionName") val versionName: String,
    @param:Json(name = "versionCode") val versionCode: Long,
    @param:Json(name = "debugBuild") val debugBuild: Boolean
)
