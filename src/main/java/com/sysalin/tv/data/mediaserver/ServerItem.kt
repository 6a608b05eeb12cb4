package com.sysalin.tv.data.mediaserver

import com.sysalin.tv.domain.model.ContentType

/**
 * A movie or show of a media server, with full image URLs.
 */
data class ServerItem(
    val id: String,
    val name: String,
    val type: ContentType,
    val overview: String? = null,
    val year: Int? = null,
    val genres: List<String> = emptyList(),
    val rating: Float? = null,
    val runtimeMinutes: Int? = null,
    val posterUrl: String? = null,
    val backdropUrl: String? = null,
    val imdbId: String? = null,
)
