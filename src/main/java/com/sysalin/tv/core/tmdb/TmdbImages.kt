package com.sysalin.tv.core.tmdb

/** Artwork and runtime of a title as TMDB gives them (full image URLs). */
data class TmdbImages(
    val backdropUrl: String?,
    val posterUrl: String?,
    val runtimeMinutes: Int?
)
