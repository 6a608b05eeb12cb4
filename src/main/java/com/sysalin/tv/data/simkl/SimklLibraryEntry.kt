package com.sysalin.tv.data.simkl

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One title of the user's Simkl lists with its watch status and watched episodes. */
@Serializable
data class SimklLibraryEntry(
    val media: SimklMedia,
    val status: String? = null,
    @SerialName("last_watched_at") val lastWatchedAt: String? = null,
    val seasons: List<SimklSeason> = emptyList()
)
