/*
 * Holds the optional raw part of a stream resolve response; a missing "raw" key leaves it null.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StreamClientResolveStreamDto(
    @param:Json(name = "raw")
    val raw: StreamClientResolveRawDto? = null
)
