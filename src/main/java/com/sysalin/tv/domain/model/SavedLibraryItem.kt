package com.sysalin.tv.domain.model

/**
 * An item of the local library as it is stored and synced. [addedAt] is epoch ms; 0 means "not
 * stamped yet" and is replaced by the time of the local save.
 */
data class SavedLibraryItem(
    val id: String,
    val type: String,
    val name: String,
    val poster: String?,
    val posterShape: PosterShape = PosterShape.POSTER,
    val background: String?,
    val logo: String?,
    val description: String?,
    val releaseInfo: String?,
    val imdbRating: Float?,
    val genres: List<String>,
    val addonBaseUrl: String?,
    val addedAt: Long = 0L
)
