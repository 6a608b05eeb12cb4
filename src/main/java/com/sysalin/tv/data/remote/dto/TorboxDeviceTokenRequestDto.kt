/*
 * Request body holding a device code, sent as the "device_code" JSON key.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TorboxDeviceTokenRequestDto(
    @Json(name = "device_code") val deviceCode: String,
)
