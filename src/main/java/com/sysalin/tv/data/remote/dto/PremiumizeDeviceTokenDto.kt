/*
 * Holds a device token reply with access token, token type, lifetime and scope fields plus error
 * fields; Moshi maps the snake_case keys, and any missing key becomes null.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PremiumizeDeviceTokenDto(
    @param:Json(name = "access_token")
    val accessToken: String? = null,
    @param:Json(name = "token_type")
    val tokenType: String? = null,
    @param:Json(name = "expires_in")
    val expiresIn: Int? = null,
    @param:Json(name = "scope")
    val scope: String? = null,
    @param:Json(name = "error")
    val error: String? = null,
    @param:Json(name = "error_description")
    val errorDescription: String? = null
)
