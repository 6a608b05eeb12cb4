/*
 * Moshi-mapped DTO with two nullable fields, read from access_token and token_type; a missing key
 * stays null.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TorboxDeviceTokenDto(
    @Json(name = "access_token") val accessToken: String? = null,
    @Json(name = "token_type") val tokenType: String? = null
)
