package com.sysalin.tv.domain.model

/**
 * A watched movie (season and episode null) or a watched episode of [contentId], with the time
 * it was marked watched.
 */
data class WatchedItem(
    val contentId: String,
    val contentType: String,
    val title: String,
    val season: Int? = null,
    val episode: Int? = null,
    val watchedAt: Long,
    val ids: Map<String, String>? = null
)
