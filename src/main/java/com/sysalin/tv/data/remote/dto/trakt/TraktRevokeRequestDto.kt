/*
 * Carries the token to revoke, together with the client ID and client secret, as three required
 * non-null strings.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TraktRevokeRequestDto(
    @Json(name = "token")
    val token: String,
    @Json(name = "client_id")
    val clientId: String,
    @Json(name = "client_secret")
    val clientSecret: String
)
