package com.sysalin.tv.domain.model

/**
 * An item as the library screen shows it, from the local library or a tracking service's list.
 * [listedAt] is when it was added to the list (epoch ms, 0 when unknown).
 */
data class LibraryEntry(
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
    val listedAt: Long = 0L,
    val rawPosterUrl: String? = null
) {
    fun toMetaPreview(): MetaPreview = MetaPreview(
        id = id,
        type = ContentType.fromString(type),
        name = name,
        poster = poster,
        posterShape = posterShape,
        background = background,
        logo = logo,
        description = description,
        releaseInfo = releaseInfo,
        imdbRating = imdbRating,
        genres = genres,
        rawType = type,
        rawPosterUrl = rawPosterUrl
    )
}
