package com.sysalin.tv.domain.model

/**
 * The episode a series' detail page offers to play next (to resume, or the one after the last
 * watched), by video id and season; null fields when there is none yet.
 */
data class NextToWatch(
    val nextVideoId: String?,
    val nextSeason: Int?
)
