package com.sysalin.tv.data.simkl

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The episode of a paused playback, in Simkl's and (for anime) TVDB's numbering. */
@Serializable
data class SimklPlaybackEpisode(
    val season: Int? = null,
    val number: Int? = null,
    val title: String? = null,
    @SerialName("tvdb_season") val tvdbSeason: Int? = null,
    @SerialName("tvdb_number") val tvdbNumber: Int? = null
)
