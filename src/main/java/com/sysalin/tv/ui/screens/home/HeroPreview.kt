package com.sysalin.tv.ui.screens.home

/**
 * What the modern hero shows for the focused card: backdrop, logo or title, description and the
 * meta line (type, release, IMDb rating when shown, genres).
 */
data class HeroPreview(
    val title: String,
    val logo: String?,
    val description: String?,
    val backdrop: String?,
    val contentTypeText: String?,
    val releaseInfo: String?,
    val released: String?,
    val imdbRating: Float?,
    val genres: List<String>,
)
