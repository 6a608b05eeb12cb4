/*
 * Fetches one search catalog's first page for the typed text and hands each emitted result to a
 * SuggestionResultCollector, which merges the titles into the suggestion list. The catalog index
 * and the full target list let the collector rebuild the list in catalog order. Failures other
 * than cancellation are dropped, so one catalog's error never stops the others.
 */
package com.sysalin.tv.ui.screens.search

import com.sysalin.tv.core.poster.CustomPosterScreen
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.CatalogDescriptor
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap

internal suspend fun SearchViewModel.suggestionCatalogJob(
    addon: Addon,
    catalog: CatalogDescriptor,
    query: String,
    namesByCatalog: ConcurrentHashMap<Int, List<String>>,
    catalogIndex: Int,
    searchTargets: List<Pair<Addon, CatalogDescriptor>>,
    queryLower: String,
) {
    try {
        // The unnamed arguments fill the skip step (100) and skip support (false) slots, so only
        // the first page is asked for.
        catalogRepository.getCatalog(
            addonBaseUrl = addon.baseUrl,
            addonId = addon.id,
            addonName = addon.displayName,
            catalogId = catalog.id,
            catalogName = catalog.name,
            type = catalog.apiType,
            skip = 0,
            100,
            extraArgs = mapOf("search" to query),
            false,
            customPosterScreen = CustomPosterScreen.SEARCH,
        ).collect(
                SuggestionResultCollector(
                    model = this,
                    query = query,
                    namesByCatalog = namesByCatalog,
                    catalogIndex = catalogIndex,
                    searchTargets = searchTargets,
                    queryLower = queryLower,
                ),
            )
    } catch (e: CancellationException) {
        // Rethrown so that cancelling the suggestion job on the next keystroke stops this request
        // instead of being swallowed below.
        throw e
    } catch (_: Exception) {
        // Suggestion request failures are ignored.
    }
}
