/*
 * Holds two suspend helpers that prefetch content for the vertical list of home rows. The image
 * helper watches the list's last visible index, waits until it has stayed the same for 240 ms, and
 * then on the IO dispatcher enqueues Coil requests at card size for any images not already in the
 * memory cache. The catalog helper takes a first/last visible index pair, waits 240 ms, and asks
 * for a lazy load of each still-loading placeholder row in and just past that range. Both read
 * rows through State, so they see the list as it is after the wait.
 */
package com.sysalin.tv.ui.screens.home

import android.content.Context

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

import coil3.ImageLoader
import coil3.memory.MemoryCache
import coil3.request.ImageRequest

import com.sysalin.tv.domain.model.catalogRowLegacyKey
import com.sysalin.tv.domain.model.isPlaceholder
import com.sysalin.tv.ui.util.StableList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.withContext

// Once scrolling settles, warms the image cache for the first cards of the rows below the last visible one.
@OptIn(FlowPreview::class)
private suspend fun prefetchVisibleRowImages(
    verticalRowListState: LazyListState,
    latestCarouselRowsForImagePrefetch: State<StableList<HeroCarouselRow>>,
    useLandscapePosters: Boolean,
    portraitCatalogCardWidth: Dp,
    portraitCatalogCardHeight: Dp,
    landscapeCatalogCardWidth: Dp,
    landscapeCatalogCardHeight: Dp,
    effectiveExpandEnabled: Boolean,
    density: Density,
    verticalPrefetchImageLoader: ImageLoader,
    context: Context
) {
    // With both limits at 1, only the first card of the single row after the last visible one is
    // fetched; if the last visible index is 4, only item 0 of row 5 is fetched.
    val prefetchAheadRows = 1
    val prefetchItemsPerRow = 1
    // collect only returns when the calling coroutine is cancelled; distinctUntilChanged drops
    // repeated indices so that only real changes restart the debounce.
    snapshotFlow { verticalRowListState.lastVisibleItemIndex() }
        .distinctUntilChanged()
        .debounce(240L)
        .collect { lastVisibleRow ->
            withContext(Dispatchers.IO) {
                for (rowOffset in 1..prefetchAheadRows) {
                    // getOrNull skips offsets past the end; an empty layout gives -1, so row 0 is
                    // then the target.
                    val row = latestCarouselRowsForImagePrefetch.value.list.getOrNull(lastVisibleRow + rowOffset) ?: continue
                    for (itemIndex in 0 until minOf(prefetchItemsPerRow, row.items.list.size)) {
                        val item = row.items.list[itemIndex]
                        val imageUrl = item.imageUrl ?: continue
                        val imageRequest = catalogCardRequestMetrics(
                            item = item,
                            useLandscapePosters = useLandscapePosters,
                            portraitCatalogCardWidth = portraitCatalogCardWidth,
                            portraitCatalogCardHeight = portraitCatalogCardHeight,
                            landscapeCatalogCardWidth = landscapeCatalogCardWidth,
                            landscapeCatalogCardHeight = landscapeCatalogCardHeight,
                            effectiveExpandEnabled = effectiveExpandEnabled,
                        )
                        // Card sizes in Dp become pixels at the current density, and a size of
                        // zero or less skips the item.
                        val px = with(density) { imageRequest.width.roundToPx() }
                        val py = with(density) { imageRequest.height.roundToPx() }
                        if (px <= 0 || py <= 0) continue
                        // The same URL-and-pixel-size key, such as "url_300x450", is checked and
                        // also set on the request, so a request that finishes turns later checks
                        // into cache hits.
                        val memoryKey = "${imageUrl}_${px}x${py}"
                        // When the loader has no memory cache this is false and the request is
                        // always enqueued.
                        val alreadyCached = verticalPrefetchImageLoader.memoryCache
                            ?.get(MemoryCache.Key(memoryKey)) != null
                        if (!alreadyCached) {
                            // enqueue does not wait for the load, so the loop goes on right away.
                            verticalPrefetchImageLoader.enqueue(
                                ImageRequest.Builder(context)
                                    .data(imageUrl)
                                    .memoryCacheKey(memoryKey)
                                    .size(px, py)
                                    .build()
                            )
                        }
                    }
                }
            }
        }
}

/**
 * Returns -1 when no items are laid out.
 */
private fun LazyListState.lastVisibleItemIndex(): Int =
    layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1

// Requests loading of still-placeholder catalog rows from the first visible row to a few rows past the last one.
private suspend fun prefetchLazyCatalogs(
    indexRange: Pair<Int, Int>,
    latestCarouselRowsForLazy: State<StableList<HeroCarouselRow>>,
    prefetchAheadForLazy: Int,
    latestOnRequestLazyCatalogLoad: State<(String) -> Unit>
) {
    val firstVisible = indexRange.first
    val lastVisible = indexRange.second
    // A negative last index means nothing is visible, so nothing is requested.
    if (lastVisible < 0) return
    delay(240L)
    val currentRows = latestCarouselRowsForLazy.value
    val rangeStart = firstVisible.coerceAtLeast(0)
    // For first 2, last 5 and look-ahead 3, indices 2..8 are scanned, and getOrNull skips any past
    // the end.
    val rangeEnd = lastVisible + prefetchAheadForLazy
    for (index in rangeStart..rangeEnd) {
        val row = currentRows.list.getOrNull(index) ?: continue
        // Rows that are no longer loading are skipped, even if they still hold placeholder items.
        if (!row.isLoading) continue
        val isPlaceholderRow = isPlaceholder(row.items.list.firstOrNull()?.imageUrl)
        if (isPlaceholderRow) {
            // A row missing its addon, type or catalog id is skipped without any request.
            val addonId = row.addonId ?: continue
            val type = row.apiType ?: continue
            val catalogId = row.catalogId ?: continue
            val key = catalogRowLegacyKey(addonId, type, catalogId)
            // Nothing here filters out duplicates, so the same key can be requested on every call
            // while the row stays a loading placeholder.
            latestOnRequestLazyCatalogLoad.value(key)
        }
    }
}
