/*
 * Fetches movie enrichment for a TMDB id and language, returning null instead of propagating a
 * thrown error.
 */
package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.core.tmdb.TmdbEnrichment
import com.sysalin.tv.domain.model.ContentType

internal suspend fun HomeViewModel.fetchMovieEnrichment(tmdbId: String, language: String): TmdbEnrichment? {
    return runCatching { tmdbMetadataService.fetchEnrichment(tmdbId, ContentType.MOVIE, language) }.getOrNull()
}
