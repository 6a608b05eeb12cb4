/*
 * One creator of a TV show from the created_by list of details; every field may be null.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class TmdbCreatedBy(
    @Json(name = "id") val id: Int? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "profile_path") val profilePath: String? = null
)
