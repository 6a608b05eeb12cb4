/*
 * Warms the image one position past each new last-visible index of a carousel row. emit reads the
 * row's items at call time and works out from the payload the pixel size the card needs. It then
 * passes the item and that size to ModernRowPrefetchEffect.enqueueIfNeeded, which skips images
 * already in memory. The work runs on the IO dispatcher, and an index past the end of the list is
 * ignored.
 */
package com.sysalin.tv.ui.screens.home

import android.content.Context
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import coil3.ImageLoader
import com.sysalin.tv.domain.model.ContinueWatchingCardStyle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

/**
 * Built once per run with fixed sizes and settings; only currentRowState is read fresh on each
 * emit.
 */
internal class ModernRowVisibleIndexCollector(
    private val currentRowState: State<HeroCarouselRow>,
    private val useLandscapePosters: Boolean,
    private val portraitCatalogCardWidth: Dp,
    private val portraitCatalogCardHeight: Dp,
    private val landscapeCatalogCardWidth: Dp,
    private val landscapeCatalogCardHeight: Dp,
    private val density: Density,
    private val cwWidthPx: Int,
    private val cwHeightPx: Int,
    private val imageLoader: ImageLoader,
    private val blurUnwatchedEpisodes: Boolean,
    private val continueWatchingCardStyle: ContinueWatchingCardStyle,
    private val useEpisodeThumbnails: Boolean,
    private val context: Context
) : FlowCollector<Int> {
    /**
     * value is the last visible index of the row, already deduplicated by distinctUntilChanged
     * before it arrives here.
     */
    override suspend fun emit(value: Int) {
        // Reading the state here, not at construction, means items added or replaced after the
        // initial warm-up are seen.
        val items = currentRowState.value.items.list
        withContext(Dispatchers.IO) {
            // The range holds a single index, value + 1; with value 4, only item 5 is considered.
            for (i in (value + 1)..(value + 1)) {
                // getOrNull returns null past the end, so when the last item is visible nothing is
                // warmed.
                val item = items.getOrNull(i) ?: continue
                // The when has no else branch, so each ModernPayload subtype needs a size case
                // here as well as in imageUrlAndKey.
                val (width, height) = when (item.payload) {
                    is ModernPayload.Catalog -> {
                        val metrics = item.catalogCardMetrics(
                            useLandscapePosters = useLandscapePosters,
                            portraitCatalogCardWidth = portraitCatalogCardWidth,
                            portraitCatalogCardHeight = portraitCatalogCardHeight,
                            landscapeCatalogCardWidth = landscapeCatalogCardWidth,
                            landscapeCatalogCardHeight = landscapeCatalogCardHeight
                        )
                        // Rounded with the same density and metrics that imageUrlAndKey uses for
                        // the key, so the decode size matches the size in the key.
                        with(density) { metrics.width.roundToPx() to metrics.height.roundToPx() }
                    }

                    is ModernPayload.CollectionFolder -> {
                        val metrics = item.catalogCardMetrics(
                            useLandscapePosters = useLandscapePosters,
                            portraitCatalogCardWidth = portraitCatalogCardWidth,
                            portraitCatalogCardHeight = portraitCatalogCardHeight,
                            landscapeCatalogCardWidth = landscapeCatalogCardWidth,
                            landscapeCatalogCardHeight = landscapeCatalogCardHeight
                        )
                        with(density) { metrics.width.roundToPx() to metrics.height.roundToPx() }
                    }

                    is ModernPayload.ContinueWatching -> cwWidthPx to cwHeightPx
                }
                ModernRowPrefetchEffect.enqueueIfNeeded(
                    imageLoader = imageLoader,
                    blurUnwatchedEpisodes = blurUnwatchedEpisodes,
                    continueWatchingCardStyle = continueWatchingCardStyle,
                    useEpisodeThumbnails = useEpisodeThumbnails,
                    context = context,
                    useLandscapePosters = useLandscapePosters,
                    portraitCatalogCardWidth = portraitCatalogCardWidth,
                    portraitCatalogCardHeight = portraitCatalogCardHeight,
                    landscapeCatalogCardWidth = landscapeCatalogCardWidth,
                    landscapeCatalogCardHeight = landscapeCatalogCardHeight,
                    density = density,
                    cwWidthPx = cwWidthPx,
                    cwHeightPx = cwHeightPx,
                    item = item,
                    width = width,
                    height = height
                )
            }
        }
    }
}
