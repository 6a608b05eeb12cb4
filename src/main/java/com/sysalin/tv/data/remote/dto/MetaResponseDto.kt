/*
 * Top-level response wrapper that carries an optional meta object under the key meta.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MetaResponseDto(
    @Json(name = "meta") val meta: MetaDto? = null
)
