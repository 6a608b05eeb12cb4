/*
 * Holds lists of image strings under the keys fanart, poster, logo, clearart, banner and thumb;
 * every list is optional and defaults to null, so the JSON may omit any of them.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TraktImagesDto(
    @Json(name = "fanart") val fanart: List<String>? = null,
    @Json(name = "poster") val poster: List<String>? = null,
    @Json(name = "logo") val logo: List<String>? = null,
    @Json(name = "clearart") val clearart: List<String>? = null,
    @Json(name = "banner") val banner: List<String>? = null,
    @Json(name = "thumb") val thumb: List<String>? = null,
)
