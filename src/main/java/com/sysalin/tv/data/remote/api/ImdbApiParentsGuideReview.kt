/*
 * One parents guide review; both text and isSpoiler default to null when absent.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImdbApiParentsGuideReview(
    @Json(name = "text") val text: String? = null,
    @Json(name = "isSpoiler") val isSpoiler: Boolean? = null
)
