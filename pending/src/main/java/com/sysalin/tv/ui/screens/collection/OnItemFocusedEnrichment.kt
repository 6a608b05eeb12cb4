/*
 * After a focused item in a folder collection has stayed focused briefly, this code fills in that
 * item's metadata from TMDB, from external metadata addons, or from both. It first starts a
 * one-time background meta prefetch for the item, then uses the TMDB settings, home layout and
 * addon preference to choose which sources apply. Results are merged into the item's copies in the
 * view model's tabs through updateItemInTabs. Shared view-model state records progress: the
 * enriching marker, failed ids, enriched ids, enriched previews and trailer preview state.
 * Publishing the preview and rebuilding the follow-layout state come last, so they see every
 * merge.
 */
package com.sysalin.tv.ui.screens.collection

import androidx.lifecycle.viewModelScope
import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.core.tmdb.TmdbEnrichment
import com.sysalin.tv.domain.model.FolderViewMode
import com.sysalin.tv.domain.model.HomeLayout
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.TmdbSettings
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal suspend fun FolderDetailViewModel.onItemFocusedEnrichment(item: MetaPreview) {
    // Waits 350 ms before any work, and the wait can be cancelled, so a cancellation here stops
    // the call before any prefetch or fetch starts.
    delay(350)

    // The set's add returns false for an id that is already present, so the prefetch is launched
    // only the first time an id is seen. It runs in viewModelScope, so cancelling this call does
    // not stop it.
    if (backgroundMetaPrefetchedIds.add(item.id)) {
        viewModelScope.launch { prefetchBackgroundMeta(item) }
    }

    val tmdbSettings = tmdbSettingsDataStore.getSettings().first()
    val homeLayout = _uiState.value.homeLayout
    // For example, if TMDB is enabled, the layout is MODERN and modernHomeEnabled is false, this
    // is false; under any other layout it follows the enabled flag alone.
    val tmdbEnrichmentEnabled =
        tmdbSettings.enabled && (homeLayout != HomeLayout.MODERN || tmdbSettings.modernHomeEnabled)
    val preferExternalMetaAddonDetail =
        layoutPreferenceDataStore.getPreferExternalMetaAddonDetail().first()
    // The loading marker is set only in follow-layout mode on the modern home layout.
    if ((tmdbEnrichmentEnabled || preferExternalMetaAddonDetail) &&
        _uiState.value.viewMode == FolderViewMode.FOLLOW_LAYOUT &&
        homeLayout == HomeLayout.MODERN
    ) {
        _enrichingItemId.value = item.id
    }

    // With no source available, the item is marked failed. The marker is cleared only if it still
    // points at this item, so a newer item's marker is left alone.
    if (!tmdbEnrichmentEnabled && !preferExternalMetaAddonDetail) {
        _failedEnrichmentIds.value = _failedEnrichmentIds.value + item.id
        if (_enrichingItemId.value == item.id) {
            _enrichingItemId.value = null
        }
        return
    }

    val tmdbId = if (tmdbEnrichmentEnabled) {
        // runCatching turns any failure into null, which sends control to the addon path or to the
        // failure branch.
        runCatching { tmdbService.ensureTmdbId(item.id, item.apiType) }.getOrNull()
    } else {
        null
    }
    val enrichment = tmdbId?.let {
        runCatching { tmdbMetadataService.fetchEnrichment(it, item.type, tmdbSettings.language) }.getOrNull()
    }
    // Throws if the coroutine was cancelled during the fetches, so no state is written after
    // cancellation.
    currentCoroutineContext().ensureActive()

    // Failure is recorded only when no enriched preview was published earlier, so an earlier
    // success stays visible.
    if (enrichment == null && !preferExternalMetaAddonDetail) {
        val hasEnrichedPreview = _enrichedPreviews.value.containsKey(item.id)
        if (!hasEnrichedPreview) {
            _failedEnrichmentIds.value = _failedEnrichmentIds.value + item.id
        }
        if (_enrichingItemId.value == item.id) {
            _enrichingItemId.value = null
        }
        return
    }

    enrichedItemIds.add(item.id)

    if (enrichment != null) {
        updateItemInTabs(item.id) { it.applyTmdbEnrichment(enrichment, tmdbSettings, this) }
    }

    if (enrichment != null) {
        val ytIds = enrichment.trailers.mapNotNull { it.ytId }
        val trailerYtId = ytIds.firstOrNull()
        // A trailer preview is requested only when none is stored for this item. The
        // negative-cache and loading entries are cleared first, and the request version is
        // incremented only when this item is the active preview.
        if (trailerYtId != null && !_trailerPreviewUrls.value.containsKey(item.id)) {
            trailerPreviewNegativeCache.remove(item.id)
            trailerPreviewLoadingIds.remove(item.id)
            if (activeTrailerPreviewItemId == item.id) {
                trailerPreviewRequestVersion += 1L
            }
            // Reads the item back from the tabs, so the trailer request uses the name and release
            // info as they stand after the TMDB merge.
            val previewSource =
                _uiState.value.tabs
                    .firstNotNullOfOrNull { tab ->
                        tab.catalogRow?.items?.firstOrNull { it.id == item.id }
                    }
            if (previewSource != null) {
                requestTrailerPreview(
                    itemId = previewSource.id,
                    itemName = previewSource.name,
                    releaseInfo = previewSource.releaseInfo,
                    apiType = previewSource.apiType,
                    trailerYtId = trailerYtId
                )
            }
        }
    }

    // True when TMDB succeeded but its artwork is not used and the item has no logo.
    val shouldMergeLogoFallback =
        enrichment != null &&
            !tmdbSettings.useArtwork &&
            (item.logo.isNullOrBlank())
    // For example, a null enrichment with the addon preference on loads full meta. An enrichment
    // present, with useArtwork off, a blank logo and the preference on, loads meta only for
    // artwork.
    val shouldLoadAddonMeta =
        (enrichment == null || shouldMergeLogoFallback) && preferExternalMetaAddonDetail

    if (shouldLoadAddonMeta) {
        when (
            val metaResult = metaRepository.getMetaFromAllAddons(
                type = item.apiType,
                id = item.id,
                sourceAddonBaseUrl = item.sourceAddonBaseUrl,
            ).first { it !is NetworkResult.Loading }
        ) {
            is NetworkResult.Success -> {
                if (shouldMergeLogoFallback) {
                    updateItemInTabs(item.id) { it.mergeMetaArtwork(metaResult.data) }
                } else {
                    updateItemInTabs(item.id) { it.mergeMeta(metaResult.data) }
                }
            }
            else -> {
                // An error with code -9999 is not recorded as a failed enrichment
                if ((metaResult !is NetworkResult.Error || metaResult.code != -9999) &&
                    !_enrichedPreviews.value.containsKey(item.id)
                ) {
                    _failedEnrichmentIds.value = _failedEnrichmentIds.value + item.id
                }
            }
        }
    }

    if (_enrichingItemId.value == item.id) {
        _enrichingItemId.value = null
    }

    // Reads the item again after all merges, so the published preview includes both TMDB and addon
    // data.
    val enrichedItem = _uiState.value.tabs
        .firstNotNullOfOrNull { tab ->
            tab.catalogRow?.items?.firstOrNull { it.id == item.id }
        }
    if (enrichedItem != null) {
        publishEnrichedPreview(item.id, enrichedItem)
    }
    enrichedItemIds.add(item.id)
    rebuildFollowLayoutState()
}

/**
 * Copies only background and logo, and a blank or null value in the meta keeps the current field.
 */
private fun MetaPreview.mergeMetaArtwork(meta: Meta): MetaPreview = copy(
    background = meta.background?.takeIf { it.isNotBlank() } ?: background,
    logo = meta.logo?.takeIf { it.isNotBlank() } ?: logo,
)

/**
 * Text fields are overwritten only by non-blank values, genres only by a non-empty list, and
 * imdbRating by any non-null value.
 */
private fun MetaPreview.mergeMeta(meta: Meta): MetaPreview = copy(
    name = meta.name?.takeIf { it.isNotBlank() } ?: name,
    description = meta.description?.takeIf { it.isNotBlank() } ?: description,
    background = meta.background?.takeIf { it.isNotBlank() } ?: background,
    logo = meta.logo?.takeIf { it.isNotBlank() } ?: logo,
    genres = meta.genres.takeIf { it.isNotEmpty() } ?: genres,
    imdbRating = meta.imdbRating ?: imdbRating,
    releaseInfo = meta.releaseInfo?.takeIf { it.isNotBlank() } ?: releaseInfo,
)

/**
 * Applies three layers in turn, text, artwork and details, and each one has its own setting. The
 * localized title is used only on the modern layout. For example, runtimeMinutes 120 becomes
 * "120".
 */
private fun MetaPreview.applyTmdbEnrichment(
    enrichment: TmdbEnrichment?,
    tmdbSettings: TmdbSettings,
    viewModel: FolderDetailViewModel,
): MetaPreview {
    if (enrichment == null) return this
    val withLocalizedText = if (tmdbSettings.useBasicInfo) {
        val localizedName = if (viewModel._uiState.value.homeLayout == HomeLayout.MODERN) {
            enrichment.localizedTitle ?: name
        } else {
            name
        }
        copy(
            name = localizedName,
            description = enrichment.description ?: description,
            genres = if (enrichment.genres.isNotEmpty()) enrichment.genres else genres,
        )
    } else {
        this
    }
    val withArtwork = if (tmdbSettings.useArtwork) {
        withLocalizedText.copy(
            background = enrichment.backdrop ?: withLocalizedText.background,
            logo = enrichment.logo ?: withLocalizedText.logo,
        )
    } else {
        withLocalizedText
    }
    val withDetails = if (tmdbSettings.useDetails) {
        withArtwork.copy(
            runtime = enrichment.runtimeMinutes?.toString() ?: withArtwork.runtime,
            status = enrichment.status ?: withArtwork.status,
            ageRating = enrichment.ageRating ?: withArtwork.ageRating,
        )
    } else {
        withArtwork
    }
    val ytIds = enrichment.trailers.mapNotNull { it.ytId }.distinct()
    // Trailer ids are deduplicated and fill only an empty list, so ids already on the item are
    // never replaced.
    return if (ytIds.isNotEmpty() && withDetails.trailerYtIds.isEmpty()) {
        withDetails.copy(trailerYtIds = ytIds)
    } else {
        withDetails
    }
}
