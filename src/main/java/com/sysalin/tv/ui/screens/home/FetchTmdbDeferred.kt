/*
 * Loads TMDB enrichment for an item in the model's current TMDB language.
 */
package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.core.tmdb.TmdbEnrichment
import com.sysalin.tv.domain.model.MetaPreview

/**
 * Any exception from the service becomes null instead of propagating.
 */
internal suspend fun fetchTmdbDeferred(model: HomeViewModel, tmdbId: String, item: MetaPreview): TmdbEnrichment? =
    runCatching { model.tmdbMetadataService.fetchEnrichment(tmdbId, item.type, model.currentTmdbSettings.language) }
        .getOrNull()
