/*
 * Searches TMDB companies or collections for a query through the view model's resolver and turns
 * each hit into a TmdbSourceSearchResultInfo with an id, a title and an optional subtitle.
 */
package com.sysalin.tv.ui.screens.addon

import com.sysalin.tv.R
import com.sysalin.tv.core.server.TmdbSourceSearchRequest
import com.sysalin.tv.core.server.TmdbSourceSearchResultInfo
import com.sysalin.tv.domain.model.TmdbCollectionSourceType
import kotlin.coroutines.cancellation.CancellationException

/**
 * Any failure except cancellation gives an empty list. Cancellation is rethrown so the calling
 * coroutine still stops.
 */
internal suspend fun fetchTmdbSourceSearchResults(
    viewModel: AddonManagerViewModel,
    sourceType: TmdbCollectionSourceType,
    request: TmdbSourceSearchRequest,
): List<TmdbSourceSearchResultInfo> = runCatching {
    // Source types other than COMPANY and COLLECTION return an empty list and run no search.
    when (sourceType) {
        // A missing name falls back to a localized string built from the id, and a blank country
        // or overview becomes a null subtitle.
        TmdbCollectionSourceType.COMPANY -> viewModel.tmdbCollectionSourceResolver
            .searchCompanies(request.query)
            .map { result ->
                TmdbSourceSearchResultInfo(
                    id = result.id,
                    title = result.name ?: viewModel.context.getString(R.string.web_tmdb_company_fallback, result.id),
                    subtitle = result.originCountry?.takeIf { it.isNotBlank() },
                )
            }

        TmdbCollectionSourceType.COLLECTION -> viewModel.tmdbCollectionSourceResolver
            .searchCollections(request.query)
            .map { result ->
                TmdbSourceSearchResultInfo(
                    id = result.id,
                    title = result.name ?: viewModel.context.getString(R.string.web_tmdb_collection_fallback, result.id),
                    subtitle = result.overview?.takeIf { it.isNotBlank() },
                )
            }

        else -> emptyList()
    }
}.onFailure { if (it is CancellationException) throw it }.getOrDefault(emptyList())
