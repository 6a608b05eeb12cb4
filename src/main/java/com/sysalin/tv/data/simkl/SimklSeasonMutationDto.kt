/*
 * Serializable season entry holding a season number and its episode mutations, with an empty
 * episode list by default.
 */
package com.sysalin.tv.data.simkl

import kotlinx.serialization.Serializable

@Serializable
data class SimklSeasonMutationDto(
    val number: Int,
    val episodes: List<SimklEpisodeMutationDto> = emptyList()
)
