/*
 * Moshi model of the trailer reply. Either field may be absent and then defaults to null.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TrailerResponse(
    @Json(name = "url") val url: String? = null,
    @Json(name = "error") val error: String? = null
)
