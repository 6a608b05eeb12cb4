/*
 * Moshi model of the contributors list response.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * An absent contributors key yields an empty list.
 */
@JsonClass(generateAdapter = true)
data class UniqueContributionsResponseDto(
    @Json(name = "contributors") val contributors: List<UniqueContributorDto> = emptyList()
)

