/*
 * Requests one season's enrichment and returns a single episode's entry, or null when the call
 * throws.
 */
package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.core.tmdb.TmdbEpisodeEnrichment

internal suspend fun HomeViewModel.fetchEpisodeEnrichment(tmdbId: String, season: Int, language: String, episode: Int): TmdbEpisodeEnrichment? {
    // Keyed by the (season, episode) pair, so a missing episode also yields null.
    return runCatching { tmdbMetadataService.fetchEpisodeEnrichment(tmdbId, listOf(season), language).let { enrichments -> enrichments[season to episode] } }.getOrNull()
}
