package com.sysalin.tv.core.debrid

/**
 * Which file of a torrent to play: the addon's file index when it gave one, else the episode's
 * file for a series, else the largest video.
 */
data class DebridFileRequest(
    val fileIdx: Int? = null,
    val season: Int? = null,
    val episode: Int? = null,
)
