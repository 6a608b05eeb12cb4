/*
 * Moshi model of one catalog entry. It has three required strings plus optional paging,
 * home-screen and extra-parameter fields.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Generated adapter: a missing or null type, id or name fails parsing, while absent optional keys
 * read as null.
 */
@JsonClass(generateAdapter = true)
data class CatalogDescriptorDto(
    @Json(name = "type") val type: String,
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String,
    @Json(name = "extra") val extra: List<Any>? = null,
    @Json(name = "pageSize") val pageSize: Int? = null,
    @Json(name = "showInHome") val showInHome: Boolean? = null,
    @Json(name = "extraSupported") val extraSupported: List<String>? = null,
    @Json(name = "extraRequired") val extraRequired: List<String>? = null
)

