/*
 * Request body with a single required client_id string, serialized under that key.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TraktDeviceCodeRequestDto(
    @Json(name = "client_id") val clientId: String
)
