/*
 * Builds a poster preview from raw TMDB list fields. It is an extension on TmdbMetadataService so
 * it can reuse the service's image URL and year helpers.
 */
package com.sysalin.tv.core.tmdb

import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.PosterShape

/** A poster preview ("tmdb:" id) of one TMDB title; null when it has no name to show. */
internal fun TmdbMetadataService.tmdbPreview(
    id: Int,
    isTv: Boolean,
    title: String?,
    overview: String?,
    date: String?,
    posterPath: String?,
    backdropPath: String?,
    voteAverage: Double?,
    voteCount: Int?
): MetaPreview? {
    // A blank or missing title gives null, so callers can drop the title with mapNotNull.
    val name = title?.takeIf { it.isNotBlank() } ?: return null
    // The w1280 backdrop fills both background and landscapePoster.
    val background = buildImageUrl(backdropPath, "w1280")
    // The TMDB vote average goes into imdbRating, and 0 becomes null. releaseInfo keeps only the
    // four-digit year.
    return MetaPreview(
        id = "tmdb:$id",
        type = if (isTv) ContentType.SERIES else ContentType.MOVIE,
        name = name,
        poster = buildImageUrl(posterPath, "w500"),
        posterShape = PosterShape.POSTER,
        background = background,
        logo = null,
        description = overview?.takeIf { it.isNotBlank() },
        releaseInfo = yearPart(date),
        imdbRating = voteAverage?.takeIf { it > 0.0 }?.toFloat(),
        genres = emptyList(),
        landscapePoster = background,
        voteCount = voteCount
    )
}
