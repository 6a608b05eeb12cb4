/*
 * A genre id and name from the genres list of details, both optional.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class TmdbGenre(
    @Json(name = "id") val id: Int? = null,
    @Json(name = "name") val name: String? = null
)
