package com.sysalin.tv.domain.model

/**
 * One episode (or extra video) of a meta. Season 0 holds specials; [available] false means the
 * addon lists it but cannot play it yet.
 */
data class Video(
    val id: String,
    val title: String,
    val released: String?,
    val thumbnail: String?,
    val streams: List<Stream> = emptyList(),
    val season: Int?,
    val episode: Int?,
    val overview: String?,
    /** Episode runtime in minutes, when known. */
    val runtime: Int? = null,
    val available: Boolean? = null
)
