package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Body of `oauth/token` exchanging a refresh token for a new access token. */
@JsonClass(generateAdapter = false)
data class TraktRefreshTokenRequestDto(
    @Json(name = "refresh_token") val refreshToken: String,
    @Json(name = "client_id") val clientId: String,
    @Json(name = "client_secret") val clientSecret: String,
    @Json(name = "redirect_uri") val redirectUri: String = "urn:ietf:wg:oauth:2.0:oob",
    @Json(name = "grant_type") val grantType: String = "refresh_token"
)
