package com.sysalin.tv.data.remote.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TmdbCollectionResponse(
    @Json(name = "id") val idVal: Int,
    @Json(name = "name") val nameVal: String? = null,
    @Json(name = "overview") val overviewVal: String? = null,
    @Json(name = "poster_path") val posterPathVal: String? = null,
    @Json(name = "backdrop_path") val backdropPathVal: String? = null,
    @Json(name = "parts") val partsVal: List<TmdbCollectionPart>? = null
)

