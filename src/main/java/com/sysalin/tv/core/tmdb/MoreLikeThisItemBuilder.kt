/*
 * Turns one TMDB recommendation into a landscape MetaPreview. It picks a media type and title,
 * then makes extra requests through the service: one for localized backdrops and, for series only,
 * one for details that give the end year. A failed request is ignored and a fallback value is
 * used.
 */
package com.sysalin.tv.core.tmdb

import com.sysalin.tv.data.remote.api.TmdbRecommendationResult
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.PosterShape

/**
 * Helper for building a MetaPreview from a single TMDB recommendation result.
 */
class MoreLikeThisItemBuilder(
    private val rec: TmdbRecommendationResult,
    private val tmdbType: String,
    private val service: TmdbMetadataService,
    private val includeImageLanguage: String,
    private val normalizedLanguage: String,
) {
    suspend fun build(): MetaPreview? {
        // Trimmed, lowercased "tv" or "movie" wins, so " TV " becomes "tv"; a missing or any other
        // media type uses tmdbType.
        val itemType = rec.mediaType?.trim()?.lowercase()?.let { mediaType ->
            when (mediaType) {
                "tv" -> "tv"
                "movie" -> "movie"
                else -> tmdbType
            }
        } ?: tmdbType
        val appType = if (itemType == "tv") ContentType.SERIES else ContentType.MOVIE
        // Candidates are checked in order title, name, originalTitle, originalName; if all are
        // null or blank the result is null.
        val title = listOf(rec.title, rec.name, rec.originalTitle, rec.originalName)
            .firstOrNull { !it.isNullOrBlank() }
            ?: return null

        // runCatching turns a thrown request error into null, just as a missing body does, so the
        // build still continues.
        val images = runCatching {
            if (itemType == "tv") {
                service.tmdbApi.getTvImages(rec.id, TMDB_API_KEY, includeImageLanguage).body()
            } else {
                service.tmdbApi.getMovieImages(rec.id, TMDB_API_KEY, includeImageLanguage).body()
            }
        }.getOrNull()
        val localizedBackdropPath = images?.let {
            service.selectBestLocalizedImagePath(it.backdrops ?: emptyList(), normalizedLanguage)
        }
        // The localized backdrop wins; otherwise the recommendation's own backdrop path is used.
        val background = service.buildImageUrl(localizedBackdropPath ?: rec.backdropPath, "w1280")
        val poster = service.buildImageUrl(rec.posterPath, "w780")

        val releaseInfo = when (appType) {
            ContentType.SERIES -> {
                // Without a first air date there is no year range to show
                service.yearPart(rec.firstAirDate)?.let { startYear ->
                    val details = runCatching {
                        // This details request is made only for series that have a first-air year,
                        // to get the last air date and status.
                        service.tmdbApi.getTvDetails(rec.id, TMDB_API_KEY, normalizedLanguage).body()
                    }.getOrNull()
                    val endYear = service.yearPart(details?.lastAirDate)
                    service.buildShowYearRange(startYear, endYear, details?.status)
                }
            }
            else -> service.yearPart(rec.releaseDate)
        }

        // The landscape background doubles as the poster, and the w780 poster is used only when no
        // background URL exists.
        return MetaPreview(
            id = "tmdb:${rec.id}",
            type = appType,
            name = title,
            poster = background ?: poster,
            posterShape = PosterShape.LANDSCAPE,
            background = background,
            logo = null,
            description = rec.overview?.takeIf { it.isNotBlank() },
            releaseInfo = releaseInfo,
            imdbRating = rec.voteAverage?.toFloat(),
            genres = emptyList(),
            landscapePoster = background,
            thumbnailUrl = poster
        )
    }
}
