/*
 * Moshi model of a Premiumize account-info response.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field is optional, so a body carrying only status, message or code parses into the same
 * type as a full one. premium_until is read as a Long and limit_used as a Double.
 */
@JsonClass(generateAdapter = true)
data class PremiumizeAccountInfoDto(
    @Json(name = "status") val status: String? = null,
    @Json(name = "message") val message: String? = null,
    @Json(name = "code") val code: String? = null,
    @Json(name = "customer_id") val customerId: String? = null,
    @Json(name = "premium_until") val premiumUntil: Long? = null,
    @Json(name = "limit_used") val limitUsed: Double? = null,
    @Json(name = "booster_points") val boosterPoints: Int? = null
)

