/*
 * Serializable season record holding an optional number and its episodes.
 */
package com.sysalin.tv.data.simkl

import kotlinx.serialization.Serializable

/**
 * Absent fields decode to a null number and no episodes.
 */
@Serializable
data class SimklSeason(
    val number: Int? = null,
    val episodes: List<SimklEpisode> = emptyList()
)
