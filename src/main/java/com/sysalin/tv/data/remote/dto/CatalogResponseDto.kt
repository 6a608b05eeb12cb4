package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Response for a catalog; `metas` defaults to an empty list when absent.
 */
@JsonClass(generateAdapter = true)
data class CatalogResponseDto(
    @param:Json(name = "metas")
    val metas: List<MetaPreviewDto> = emptyList()
)
