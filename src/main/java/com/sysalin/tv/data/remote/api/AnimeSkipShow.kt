/*
 * A show from the anime-skip GraphQL API, with a required id and an optional name.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class AnimeSkipShow(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String? = null
)
