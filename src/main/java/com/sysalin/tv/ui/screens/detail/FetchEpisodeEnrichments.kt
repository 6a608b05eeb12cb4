package com.sysalin.tv.ui.screens.detail

import com.sysalin.tv.core.tmdb.TmdbEpisodeEnrichment
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.TmdbSettings

/**
 * TMDB's episodes, in the user's language, of every season [meta] lists, keyed by (season,
 * episode); empty when the meta has no numbered seasons.
 */
internal suspend fun fetchEpisodeEnrichments(
    meta: Meta,
    model: MetaDetailsViewModel,
    tmdbId: String,
    settings: TmdbSettings,
): Map<Pair<Int, Int>, TmdbEpisodeEnrichment> {
    val seasons = meta.videos.mapNotNull { it.season }.distinct().sorted()
    if (seasons.isEmpty()) return emptyMap()
    return model.tmdbMetadataService.fetchEpisodeEnrichment(tmdbId, seasons, settings.language)
}
