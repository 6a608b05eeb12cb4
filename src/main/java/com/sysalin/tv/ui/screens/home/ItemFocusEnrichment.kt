/*
 * Runs the enrichment that follows focusing a home item. After a short debounce it confirms the
 * item is still the pending one, then fetches TMDB enrichment and external meta at the same time
 * and merges any results into the catalog. It records handled ids in the view model's shared sets,
 * so later focuses either skip the item or retry it. The enriching-item marker is cleared on both
 * normal and failing exits, and a failure is flagged when nothing was produced.
 */
package com.sysalin.tv.ui.screens.home

import androidx.lifecycle.viewModelScope
import com.sysalin.tv.domain.model.MetaPreview
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

internal suspend fun HomeViewModel.onItemFocusPipeline(
    item: MetaPreview,
    willEnrich: Boolean,
    tmdbEnabledForCurrentLayout: Boolean
) = coroutineScope {
    // Clears only markers that still name this item, so a newer focus keeps its own marker.
    fun finishFocusEnrichment() {
        if (pendingTmdbEnrichItemId == item.id) {
            pendingTmdbEnrichItemId = null
        }
        if (_enrichingItemId.value == item.id) {
            enrichingItemId = null
            // Nothing was enriched or prefetched for this item.
            if (!_enrichedPreviews.value.containsKey(item.id) &&
                item.id !in prefetchedExternalMetaIds &&
                item.id !in prefetchedTmdbIds
            ) {
                markEnrichmentFailed(item.id)
            }
        }
    }
    // If focus moves within 220 ms, a newer call replaces pendingTmdbEnrichItemId and this call
    // exits at the check below without fetching.
    delay(220)
    if (pendingTmdbEnrichItemId != item.id) {
        if (_enrichingItemId.value == item.id) {
            enrichingItemId = null
        }
        return@coroutineScope
    }
    // Mark in-flight only when enrichment will run and nothing is enriched yet.
    if (willEnrich && !_enrichedPreviews.value.containsKey(item.id)) {
        enrichingItemId = item.id
    }
    if (item.id in prefetchedTmdbIds || item.id in prefetchedExternalMetaIds) {
        // Already handled this session: skip unless an external fetch is still outstanding.
        if (!externalEnrichmentOutstanding(item.id)) {
            if (_enrichingItemId.value == item.id) {
                enrichingItemId = null
            }
            if (item.id !in backgroundMetaPrefetchedIds) {
                backgroundMetaPrefetchedIds.add(item.id)
                // This launch is a child of this coroutineScope, so the function does not return
                // until prefetchBackgroundMeta finishes.
                launch { prefetchBackgroundMeta(item) }
            }
            return@coroutineScope
        }
    }
    try {
    // A null deferred means TMDB is off for this layout or was already fetched. ensureTmdbId runs
    // before any async, so its wait is sequential and its failure gives null.
    val tmdbDeferred = if (!tmdbEnabledForCurrentLayout || item.id in prefetchedTmdbIds) {
        null
    } else {
        // Resolve the TMDB id first; items without one skip the TMDB metadata fetch.
            val resolvedTmdbId = runCatching {
                tmdbService.ensureTmdbId(item.id, item.apiType)
            }.getOrNull()
        // Throws here if the coroutine was cancelled during the id lookup.
        ensureActive()
        resolvedTmdbId?.let { tmdbId ->
            async {
                runCatching {
                    tmdbMetadataService.fetchEnrichment(
                        tmdbId = tmdbId,
                        contentType = item.type,
                        language = currentTmdbSettings.language
                    )
                }.getOrNull()
            }
        }
    }
    // Start the external meta fetch unless it is already done or in flight.
    val externalMetaDeferred = if (!externalMetaPrefetchEnabled || item.id in prefetchedExternalMetaIds || !externalMetaPrefetchInFlightIds.add(item.id)) {
        null
    } else {
        // The add in the condition acts as a claim, so a concurrent focus of the same id gets
        // null. invokeOnCompletion releases the claim whether the fetch succeeds, fails or is
        // cancelled.
        async(block = externalMetaDeferred(this@onItemFocusPipeline, item)).also { deferred ->
            deferred.invokeOnCompletion { externalMetaPrefetchInFlightIds.remove(item.id) }
        }
    }
    // Both fetches start before either await, so they run in parallel. The runCatching in the TMDB
    // fetch turns its errors into null rather than failing the scope.
    val enrichment = tmdbDeferred?.await()
    val outcome = externalMetaDeferred?.await()
    // Only a resolved outcome carries meta.
    val externalMeta = (outcome as? ExternalMetaOutcome.Resolved)?.meta
    if (enrichment != null) prefetchedTmdbIds.add(item.id)
    // A failed outcome is not recorded, so a later visit can retry.
    if (outcome != null && outcome != ExternalMetaOutcome.Failed) {
        prefetchedExternalMetaIds.add(item.id)
    }
    if (externalMeta != null) {
        updateCatalogItemWithMeta(item.id, externalMeta)
    }
    if (enrichment != null) {
        updateCatalogItemWithTmdb(item.id, enrichment)
    }
    // When neither source returned data and nothing was merged yet, the catalog copy, or else the
    // focused item, is published as the preview.
    if (externalMeta == null && enrichment == null && item.id !in enrichmentMergedIds) {
        var fallbackPreview = findCatalogItemById(item.id) ?: item
        // Carry MDBList ratings over from an earlier enriched preview when the catalog item lacks them.
        if (fallbackPreview.mdbListRatings == null) {
            val enrichedPreview = _enrichedPreviews.value[item.id]
            if (enrichedPreview?.mdbListRatings != null) {
                fallbackPreview = fallbackPreview.copy(
                    imdbRating = enrichedPreview.mdbListRatings.imdb?.toFloat() ?: fallbackPreview.imdbRating,
                    mdbListRatings = enrichedPreview.mdbListRatings,
                    mdbListRatingOrder = enrichedPreview.mdbListRatingOrder
                )
            }
        }
        // An equal preview is not re-added.
        if (_enrichedPreviews.value[item.id] != fallbackPreview) {
            addEnrichedPreview(item.id, fallbackPreview)
        }
    }
    if (item.id !in backgroundMetaPrefetchedIds) {
        backgroundMetaPrefetchedIds.add(item.id)
        // Unlike the launch above, this runs in viewModelScope, so it outlives this call and is
        // not cancelled with it.
        viewModelScope.launch { loadItemMetaInBackground(item) }
    }
    viewModelScope.launch { notifyItemEnrichmentChanged(item) }
    finishFocusEnrichment()
    } catch (t: Throwable) {
        // Cleanup runs before rethrowing, so cancellation still reaches the caller.
        finishFocusEnrichment()
        throw t
    }
}
