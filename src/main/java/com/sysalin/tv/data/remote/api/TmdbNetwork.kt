/*
 * A TV network with an optional id, name and logo path, read from "id", "name" and "logo_path".
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TmdbNetwork(
    @Json(name = "id")
    val id: Int? = null,

    @Json(name = "name")
    val name: String? = null,

    @Json(name = "logo_path")
    val logoPath: String? = null
)
