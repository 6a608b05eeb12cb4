/*
 * Holds one trailer entry read from JSON by Moshi; every field is optional and defaults to null
 * when its key is absent.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MetaTrailerDto(
    @param:Json(name = "source") val source: String? = null,
    @param:Json(name = "type") val type: String? = null,
    @param:Json(name = "name") val name: String? = null,
    @param:Json(name = "ytId") val ytId: String? = null,
    @param:Json(name = "lang") val lang: String? = null
)
