package com.sysalin.tv.data.simkl

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One episode of a history write. */
@Serializable
data class SimklEpisodeMutationDto(
    val number: Int,
    @SerialName("watched_at") val watchedAt: String? = null
)
