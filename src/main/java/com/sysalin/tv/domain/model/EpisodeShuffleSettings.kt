package com.sysalin.tv.domain.model

/** Per-show shuffle choice: whether shuffle is on and whether watched episodes may be picked. */
data class EpisodeShuffleSettings(
    val enabled: Boolean = false,
    val includeWatched: Boolean = false
)
