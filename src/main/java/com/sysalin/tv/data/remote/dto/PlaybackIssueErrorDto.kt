/*
 * Holds the details of a playback error as seven nullable fields that are read from and written to
 * JSON, so a payload missing any key still produces an object.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlaybackIssueErrorDto(
    @Json(name = "displayMessage") val displayMessage: String?,
    @Json(name = "errorCode") val errorCode: Int?,
    @Json(name = "errorCodeName") val errorCodeName: String?,
    @Json(name = "exceptionClass") val exceptionClass: String?,
    @Json(name = "causeClass") val causeClass: String?,
    @Json(name = "causeMessage") val causeMessage: String?,
    @Json(name = "httpStatus") val httpStatus: Int?
)
