/*
 * Builds a landscape movie preview for one collection part. It picks a display title, tries to
 * find a localized backdrop, and falls back to the part's own image paths. If no title resolves,
 * the part yields null and is dropped.
 */
package com.sysalin.tv.core.tmdb

import com.sysalin.tv.data.remote.api.TmdbCollectionPart
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.PosterShape

internal suspend fun movieCollectionPreview(
    part: TmdbCollectionPart,
    englishTitlesById: Map<Int, String>,
    normalizedLanguage: String,
    service: TmdbMetadataService,
    includeImageLanguage: String
): MetaPreview? {
    val displayTitle = resolveDisplayLabel(
        part.title,
        part.originalTitle,
        englishTitlesById[part.id],
        normalizedLanguage
    ) ?: return null

    // Image lookup failures are swallowed, so a network or parsing error only loses the localized
    // backdrop, not the whole preview.
    val imagesResponse = runCatching {
        service.tmdbApi.getMovieImages(
            movieId = part.id,
            apiKey = TMDB_API_KEY,
            includeImageLanguage = includeImageLanguage
        ).body()
    }.getOrNull()
    val localizedBackdropPath = imagesResponse
        ?.let { response -> service.selectBestLocalizedImagePath(response.backdrops ?: emptyList(), normalizedLanguage) }
    val backdrop = service.buildImageUrl(localizedBackdropPath ?: part.backdropPath, "w1280")
    val localizedPoster = service.buildImageUrl(part.posterPath, "w780")
    // The backdrop doubles as the poster to match the landscape shape; the w780 poster is used
    // only when no backdrop URL can be built.
    val poster = backdrop ?: localizedPoster

    // The release info keeps only the first four characters of the date, so 2014-11-05 becomes
    // 2014.
    return MetaPreview(
        id = "tmdb:${part.id}",
        type = ContentType.MOVIE,
        name = displayTitle,
        poster = poster,
        posterShape = PosterShape.LANDSCAPE,
        background = backdrop,
        logo = null,
        description = part.overview?.takeIf { it.isNotBlank() },
        releaseInfo = part.releaseDate?.take(4),
        imdbRating = part.voteAverage?.toFloat(),
        genres = emptyList(),
        tmdbBackdropPath = backdrop,
        tmdbPosterPath = localizedPoster
    )
}
