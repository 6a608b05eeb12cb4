/*
 * Converts a meta preview into the records written when a poster option is chosen: a finished
 * watch-progress entry and a library entry.
 */
package com.sysalin.tv.ui.components.posteroptions

import com.sysalin.tv.data.repository.parseContentIds
import com.sysalin.tv.domain.model.LibraryEntryInput
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.PosterShape
import com.sysalin.tv.domain.model.WatchProgress

/**
 * Marks a movie as fully watched: position equals duration (1 of 1), percent is 100, and videoId
 * reuses the content id with no season or episode.
 */
internal fun buildCompletedMovieProgress(item: MetaPreview): WatchProgress {
    return WatchProgress(
        contentId = item.id,
        contentType = item.apiType,
        name = item.name,
        poster = item.poster,
        backdrop = item.backdropUrl,
        logo = item.logo,
        videoId = item.id,
        season = null,
        episode = null,
        episodeTitle = null,
        position = 1L,
        duration = 1L,
        lastWatched = System.currentTimeMillis(),
        progressPercent = 100f
    )
}

internal fun MetaPreview.toLibraryEntryInput(addonBaseUrl: String): LibraryEntryInput {
    // Takes the first run of four digits, so "2019–2022" gives 2019; a null or digit-free
    // releaseInfo gives a null year.
    val yearInt = "(\\d{4})".toRegex()
        .find(releaseInfo ?: "")
        ?.groupValues
        ?.getOrNull(1)
        ?.toIntOrNull()
    // The Trakt, Simkl, IMDb and TMDB ids are all taken from the single id string.
    val contentIds = parseContentIds(id)
    val isPoster = posterShape == PosterShape.LANDSCAPE
    val rawPoster = rawPosterUrl?.takeIf { it.isNotBlank() }
    // For landscape items, a non-blank raw poster URL is stored in place of the shown image,
    // falling back to poster when it is missing or blank; the stored shape is then POSTER.
    val storedPoster = if (isPoster) rawPoster ?: poster else poster
    val storedPosterShape = if (isPoster) PosterShape.POSTER else posterShape
    return LibraryEntryInput(
        itemId = id,
        type = apiType,
        name = name,
        year = yearInt,
        traktId = contentIds.trakt,
        simklId = contentIds.simkl,
        imdbId = contentIds.imdb,
        tmdbId = contentIds.tmdb,
        poster = storedPoster,
        posterShape = storedPosterShape,
        background = background,
        logo = logo,
        description = description,
        releaseInfo = releaseInfo,
        imdbRating = imdbRating,
        genres = genres,
        addonBaseUrl = addonBaseUrl
    )
}
