package com.sysalin.tv.domain.model

/** What is needed to add an item to a library list; the service ids help services match it. */
data class LibraryEntryInput(
    val itemId: String,
    val type: String,
    val name: String,
    val year: Int? = null,
    val traktId: Int? = null,
    val simklId: Long? = null,
    val imdbId: String? = null,
    val tmdbId: Int? = null,
    val poster: String? = null,
    val posterShape: PosterShape = PosterShape.POSTER,
    val background: String? = null,
    val logo: String? = null,
    val description: String? = null,
    val releaseInfo: String? = null,
    val imdbRating: Float? = null,
    val genres: List<String> = emptyList(),
    val addonBaseUrl: String? = null
)
