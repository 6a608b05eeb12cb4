package com.sysalin.tv.data.simkl

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Detail response carrying the `similar` and `users_recommendations` lists.
 *
 * Both fields are optional; consumers should treat null as "nothing available"
 * rather than an error.
 */
@Serializable
private data class SimklDetailDto(
    val similar: List<SimklRelatedItemDto>? = null,
    @SerialName("users_recommendations") val usersRecommendations: List<SimklRelatedItemDto>? = null
)
