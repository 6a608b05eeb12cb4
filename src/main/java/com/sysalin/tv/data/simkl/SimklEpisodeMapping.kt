package com.sysalin.tv.data.simkl

import kotlinx.serialization.Serializable

/** Where an anime episode sits in TVDB's numbering. */
@Serializable
data class SimklEpisodeMapping(
    val season: Int? = null,
    val episode: Int? = null
)
