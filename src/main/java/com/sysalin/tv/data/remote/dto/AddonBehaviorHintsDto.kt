/*
 * Moshi model of an addon's behavior hints. Every flag is nullable and defaults to null, so a
 * missing key stays distinct from false.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddonBehaviorHintsDto(
    @Json(name = "configurable") val configurable: Boolean? = null,
    @Json(name = "configurationRequired") val configurationRequired: Boolean? = null,
    @Json(name = "newEpisodeNotifications") val newEpisodeNotifications: Boolean? = null
)
