/*
 * Prefetches metadata for an item near the focused one and turns trailer lookups into preview URLs
 * held in the view model's state maps. The prefetch waits for focus to settle. It then runs TMDB
 * enrichment and external meta resolution concurrently, records which succeeded, and merges the
 * results into catalog items. It starts a background meta load once per item. Trailer resolution
 * either stores video and audio URLs or clears them.
 */
package com.sysalin.tv.ui.screens.home

import androidx.lifecycle.viewModelScope
import com.sysalin.tv.data.trailer.TrailerPlaybackSource
import com.sysalin.tv.domain.model.HomeLayout
import com.sysalin.tv.domain.model.MetaPreview
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.preloadAdjacentItemPipeline(vm: HomeViewModel, item: MetaPreview) {
    // TMDB is used only when enabled. In the modern layout, modern-home support must also be on.
    val shouldFetchTmdb = vm.currentTmdbSettings.enabled &&
        (vm._uiState.value.homeLayout != HomeLayout.MODERN || vm.currentTmdbSettings.modernHomeEnabled)

    // Let focus settle; skip if another item became the prefetch target meanwhile.
    delay(120L)
    if (vm.pendingAdjacentPrefetchItemId != item.id) {
        return
    }
    // An item already prefetched by either source is skipped entirely, so the other source is not
    // retried here.
    if (item.id in vm.prefetchedTmdbIds || item.id in vm.prefetchedExternalMetaIds) {
        return
    }

    try {
        val tmdbDeferred = if (shouldFetchTmdb) {
            // A failed id lookup becomes null and skips enrichment instead of aborting.
            // ensureActive stops work if the scope was cancelled during the lookup.
            val tmdbId = runCatching { vm.tmdbService.ensureTmdbId(item.id, item.apiType) }.getOrNull()
            ensureActive()
            tmdbId?.let { resolvedTmdbId ->
                async {
                    resolveTmdbEnrichment(vm, resolvedTmdbId, item)
                }
            }
        } else {
            null
        }

        // add returns false when the id is already in flight, so concurrent calls start at most
        // one lookup. The completion handler frees the slot on success, failure or cancellation.
        val externalMetaDeferred = if (vm.externalMetaPrefetchEnabled &&
            item.id !in vm.prefetchedExternalMetaIds &&
            vm.externalMetaPrefetchInFlightIds.add(item.id)
        ) {
            async { resolveExternalMeta(vm, item) }.also { deferred ->
                deferred.invokeOnCompletion { vm.externalMetaPrefetchInFlightIds.remove(item.id) }
            }
        } else {
            null
        }

        val enrichment = tmdbDeferred?.await()
        val externalMetaOutcome = externalMetaDeferred?.await()
        val externalMetaResolved = (externalMetaOutcome as? ExternalMetaOutcome.Resolved)?.meta

        if (enrichment != null) {
            vm.prefetchedTmdbIds.add(item.id)
        }
        // Any outcome except Failed marks the item as prefetched, so only Failed leaves it
        // eligible for another attempt.
        if (externalMetaOutcome != null && externalMetaOutcome != ExternalMetaOutcome.Failed) {
            vm.prefetchedExternalMetaIds.add(item.id)
        }

        if (externalMetaResolved != null) {
            updateCatalogItemWithMeta(vm, item.id, externalMetaResolved)
        }

        if (enrichment != null) {
            updateCatalogItemWithTmdb(vm, item.id, enrichment)
        }

        // With no data from either source, the original preview is recorded unchanged.
        if (enrichment == null && externalMetaResolved == null) {
            vm.addEnrichedPreview(item.id, item)
        }

        if (item.id !in vm.backgroundMetaPrefetchedIds) {
            vm.backgroundMetaPrefetchedIds.add(item.id)
            // This runs in viewModelScope, so it outlives the calling scope. The id is marked
            // beforehand so repeated focus does not relaunch it.
            vm.viewModelScope.launch {
                preloadBackgroundMeta(vm, item)
            }
        }
    } finally {
        // The pending id is cleared only if it still names this item, so a newer target set
        // meanwhile is kept.
        if (vm.pendingAdjacentPrefetchItemId == item.id) {
            vm.pendingAdjacentPrefetchItemId = null
        }
    }
}

internal suspend fun resolveTrailerPreview(
    trailerSource: TrailerPlaybackSource?,
    resolvedFallbackYtId: String?,
    vm: HomeViewModel,
    itemId: String,
    title: String,
    releaseInfo: String?
) {
    val tmdbPreviewSource = when {
        // A source with a blank videoUrl falls through to the YouTube fallback. With no fallback
        // id, the result is null.
        trailerSource?.videoUrl?.isNotBlank() == true -> trailerSource
        else -> resolvedFallbackYtId
            ?.let { "https://www.youtube.com/watch?v=$it" }
            ?.let { vm.trailerService.getTrailerPlaybackSourceFromYouTubeUrl(it, title = title, year = vm.extractYear(releaseInfo)) }
    }
    val previewUrl = tmdbPreviewSource?.videoUrl

    if (previewUrl != null) {
        // Writing only on change avoids redundant state updates.
        if (vm.trailerPreviewUrlsState[itemId] != previewUrl) {
            vm.trailerPreviewUrlsState[itemId] = previewUrl
        }
        val previewAudioUrl = tmdbPreviewSource.audioUrl
        if (previewAudioUrl.isNullOrBlank()) {
            vm.trailerPreviewAudioUrlsState.remove(itemId)
        } else if (vm.trailerPreviewAudioUrlsState[itemId] != previewAudioUrl) {
            vm.trailerPreviewAudioUrlsState[itemId] = previewAudioUrl
        }
    } else {
        // Skipping the negative cache while rate limited lets the item be retried later.
        if (!vm.trailerService.isRateLimited()) {
            vm.trailerPreviewNegativeCache.add(itemId)
        }
        vm.trailerPreviewUrlsState.remove(itemId)
        vm.trailerPreviewAudioUrlsState.remove(itemId)
    }
}
