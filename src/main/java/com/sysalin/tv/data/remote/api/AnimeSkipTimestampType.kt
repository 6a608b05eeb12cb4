/*
 * The kind of a timestamp, given only by an optional name.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class AnimeSkipTimestampType(
    @Json(name = "name") val name: String? = null
)
