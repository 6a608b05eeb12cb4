/*
 * Waits out a short debounce, then fetches extra metadata for one item near the current selection
 * and writes it back into the folder screen's tab rows. TMDB enrichment is tried first when
 * settings allow it, and addon metadata is fetched when TMDB gave nothing or when only artwork is
 * still missing. Shared sets on the view model record which ids were already prefetched or
 * enriched, so repeat calls skip work. Each merged item is read back from the tabs and published.
 * The model's pending id is cleared only if it still names this item.
 */
package com.sysalin.tv.ui.screens.collection

import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.core.tmdb.TmdbEnrichment
import com.sysalin.tv.domain.model.HomeLayout
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.TmdbSettings
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first

private const val PREFETCH_DEBOUNCE_MS = 600L

internal suspend fun preloadAdjacentItem(
    model: FolderDetailViewModel,
    item: MetaPreview
) {
    // Any call made while another item became pending during this wait returns on the next line,
    // so only the latest selection does network work.
    delay(PREFETCH_DEBOUNCE_MS)
    if (model.pendingAdjacentPrefetchItemId != item.id) return
    if (model.prefetchedTmdbIds.contains(item.id) || model.prefetchedExternalMetaIds.contains(item.id)) return

    val tmdbSettings = model.tmdbSettingsDataStore.settings.first()
    val layoutMode = model._uiState.value.homeLayout
    // For example, with TMDB enabled on the MODERN layout but modernHomeEnabled false, useTmdb is
    // false and only addon metadata can be used.
    val useTmdb = tmdbSettings.enabled &&
        (layoutMode != HomeLayout.MODERN || tmdbSettings.modernHomeEnabled)
    val preferExternalMeta = model.layoutPreferenceDataStore.preferExternalMetaAddonDetail.first()
    if (!useTmdb && !preferExternalMeta) return

    try {
        var prefetchedExternalCurrent = false

        if (useTmdb) {
            // A failed id lookup or enrichment fetch yields null rather than throwing, so the
            // addon path below can still run.
            val tmdbId = runCatching {
                model.tmdbService.ensureTmdbId(item.id, item.apiType)
            }.getOrNull()
            if (tmdbId != null) {
                val enrichment = runCatching {
                    model.tmdbMetadataService.fetchEnrichment(tmdbId, item.type, tmdbSettings.language)
                }.getOrNull()
                if (enrichment != null) {
                    // Marks TMDB as the source for this item, which keeps the full addon fetch
                    // below from running.
                    prefetchedExternalCurrent = true
                    model.prefetchedTmdbIds.add(item.id)
                    // The item counts as externally prefetched only when TMDB supplies artwork or
                    // the item already has a logo, so a logo-less item without TMDB artwork stays
                    // eligible for the artwork-only fetch further down.
                    if (tmdbSettings.useArtwork) {
                        model.prefetchedExternalMetaIds.add(item.id)
                        model.enrichedItemIds.add(item.id)
                    } else if (!item.logo.isNullOrBlank()) {
                        model.prefetchedExternalMetaIds.add(item.id)
                        model.enrichedItemIds.add(item.id)
                    }

                    model.updateItemInTabs(item.id) { baseItem ->
                        baseItem.enrichPrefetched(tmdbSettings, model, enrichment)
                    }
                    val hasLogo = !item.logo.isNullOrBlank()
                    // When there is no TMDB artwork, no logo and addon metadata is preferred,
                    // publishing waits for the artwork fetch below so the preview is not shown
                    // without a logo first.
                    if (tmdbSettings.useArtwork || hasLogo || !preferExternalMeta) {
                        publishEnrichedFromTabs(model, item)
                        model.rebuildFollowLayoutState()
                    }
                }
            }
        }

        if (!prefetchedExternalCurrent && preferExternalMeta && !model.prefetchedExternalMetaIds.contains(item.id)) {
            // The id is recorded before the request, so later calls skip this item even if the
            // request fails.
            model.prefetchedExternalMetaIds.add(item.id)
            // The flow is read until the first result that is not Loading, so only one Success or
            // Error result is handled.
            val result = model.metaRepository.getMetaFromAllAddons(
                type = item.apiType,
                id = item.id,
                sourceAddonBaseUrl = item.sourceAddonBaseUrl
            ).first { it !is NetworkResult.Loading }

            when (result) {
                is NetworkResult.Success -> {
                    model.enrichedItemIds.add(item.id)
                    model.updateItemInTabs(item.id) { baseItem ->
                        baseItem.mergeEnrichmentFrom(result.data)
                    }
                    publishEnrichedFromTabs(model, item)
                }

                is NetworkResult.Error -> {
                    // An error with code -9999 still marks the item enriched and publishes the
                    // current tab copy; other errors leave it unmarked.
                    if (result.code == -9999) {
                        model.enrichedItemIds.add(item.id)
                        publishEnrichedFromTabs(model, item)
                    }
                }

                else -> Unit
            }
        }

        // Example: TMDB succeeded, useArtwork is false, the item has no logo and was not added to
        // prefetchedExternalMetaIds above, so needsArtwork is true.
        val needsArtwork = if (prefetchedExternalCurrent && !tmdbSettings.useArtwork) {
            item.logo.isNullOrBlank() && !model.prefetchedExternalMetaIds.contains(item.id)
        } else {
            false
        }

        if (needsArtwork && preferExternalMeta) {
            model.prefetchedExternalMetaIds.add(item.id)
            val result = model.metaRepository.getMetaFromAllAddons(
                type = item.apiType,
                id = item.id,
                sourceAddonBaseUrl = item.sourceAddonBaseUrl
            ).first { it !is NetworkResult.Loading }

            if (result is NetworkResult.Success) {
                model.updateItemInTabs(item.id) { baseItem ->
                    baseItem.mergeBackgroundAndLogoFrom(result.data)
                }
                publishEnrichedFromTabs(model, item)
                model.enrichedItemIds.add(item.id)
                model.rebuildFollowLayoutState()
            } else {
                // The item is marked enriched even on failure, so the artwork fetch is not
                // repeated.
                model.enrichedItemIds.add(item.id)
            }
        }
    } finally {
        // A newer item id set by another call is left alone.
        if (model.pendingAdjacentPrefetchItemId == item.id) {
            model.pendingAdjacentPrefetchItemId = null
        }
    }
}

/**
 * Publishes the merged copy from the first tab whose row contains the id; if no tab has it,
 * nothing is published.
 */
private fun publishEnrichedFromTabs(model: FolderDetailViewModel, item: MetaPreview) {
    val enriched = model._uiState.value.tabs
        .firstNotNullOfOrNull { tab ->
            tab.catalogRow?.items?.firstOrNull { it.id == item.id }
        }
    if (enriched != null) {
        model.publishEnrichedPreview(item.id, enriched)
    }
}

/**
 * Each settings flag gates one group of fields; a TMDB value replaces the current one unless it is
 * null, and empty genres keep the old list.
 */
private fun MetaPreview.enrichPrefetched(
    settings: TmdbSettings,
    model: FolderDetailViewModel,
    enrichment: TmdbEnrichment
): MetaPreview {
    var result = this
    if (settings.useBasicInfo) {
        result = result.copy(
            // The localized title is only used on the modern home layout
            name = if (model._uiState.value.homeLayout == HomeLayout.MODERN) {
                enrichment.localizedTitle ?: result.name
            } else {
                result.name
            },
            description = enrichment.description ?: result.description,
            genres = enrichment.genres.ifEmpty { result.genres }
        )
    }
    if (settings.useArtwork) {
        result = result.copy(
            background = enrichment.backdrop ?: result.background,
            logo = enrichment.logo ?: result.logo
        )
    }
    if (settings.useDetails) {
        result = result.copy(
            runtime = enrichment.runtimeMinutes?.toString() ?: result.runtime,
            status = enrichment.status ?: result.status,
            ageRating = enrichment.ageRating ?: result.ageRating
        )
    }
    return result
}

/**
 * Blank or null addon values keep the preview's own value; an empty genre list keeps the existing
 * genres.
 */
private fun MetaPreview.mergeEnrichmentFrom(meta: Meta): MetaPreview = copy(
    name = meta.name.ifBlank { name },
    background = meta.background?.takeIf { it.isNotBlank() } ?: background,
    logo = meta.logo?.takeIf { it.isNotBlank() } ?: logo,
    description = meta.description?.takeIf { it.isNotBlank() } ?: description,
    releaseInfo = meta.releaseInfo?.takeIf { it.isNotBlank() } ?: releaseInfo,
    imdbRating = meta.imdbRating ?: imdbRating,
    genres = meta.genres.ifEmpty { genres }
)

/**
 * Only background and logo are taken from the addon meta, with blank or null values falling back
 * to the current ones.
 */
private fun MetaPreview.mergeBackgroundAndLogoFrom(meta: Meta): MetaPreview = copy(
    background = meta.background?.takeIf { it.isNotBlank() } ?: background,
    logo = meta.logo?.takeIf { it.isNotBlank() } ?: logo
)
