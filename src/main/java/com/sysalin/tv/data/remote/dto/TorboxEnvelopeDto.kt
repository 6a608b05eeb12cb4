/*
 * Generic response wrapper whose four fields all default to null, so JSON may omit any of success,
 * data, error or detail.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TorboxEnvelopeDto<T>(
    @Json(name = "success") val success: Boolean? = null,
    @Json(name = "data") val data: T? = null,
    @Json(name = "error") val error: String? = null,
    @Json(name = "detail") val detail: String? = null,
)
