/*
 * Moshi-mapped result with six nullable fields. Each field defaults to null, so any key missing
 * from the JSON becomes null, and @Json maps each field to its snake_case key.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TorboxDeviceAuthorizationDto(
    @Json(name = "device_code") val deviceCode: String? = null,
    @Json(name = "code") val code: String? = null,
    @Json(name = "verification_url") val verificationUrl: String? = null,
    @Json(name = "friendly_verification_url") val friendlyVerificationUrl: String? = null,
    @Json(name = "interval") val interval: Int? = null,
    @Json(name = "expires_at") val expiresAt: String? = null
)
