/*
 * Prefetches the image for the first card of a row at the pixel size that card is drawn at. run
 * takes the first item, derives its width and height in pixels from its payload type, and hands
 * that size together with all the sizing settings to ModernRowPrefetchEffect.enqueueIfNeeded.
 * Every input is fixed at construction, so changed items or settings need a new instance.
 */
package com.sysalin.tv.ui.screens.home

import android.content.Context
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import coil3.ImageLoader
import com.sysalin.tv.domain.model.ContinueWatchingCardStyle

internal class ModernRowSectionPrefetch(
    private val items: List<ModernCarouselItem>,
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
    private val context: Context,
) {
    // Prefetches the image of the first item at its card size.
    fun run() {
        // minOf(1, items.size) limits the loop to offset 0: an empty list gives no iterations, and
        // a list of five items still prefetches only items[0].
        for (offset in 0 until minOf(1, items.size)) {
            val target = items.getOrNull(offset) ?: continue
            // Catalog and collection-folder cards both size themselves through catalogCardMetrics,
            // which is given the item, useLandscapePosters and both the portrait and landscape
            // sizes; continue-watching cards already have their size in pixels.
            val (widthPx, heightPx) = when (target.payload) {
                is ModernPayload.Catalog -> {
                    val metrics =
                        catalogCardMetrics(
                            target,
                            useLandscapePosters,
                            portraitCatalogCardWidth,
                            portraitCatalogCardHeight,
                            landscapeCatalogCardWidth,
                            landscapeCatalogCardHeight
                        )
                    // roundToPx converts each Dp size with this density, e.g. 150dp at density 2
                    // gives 300 px.
                    with(density) { metrics.width.roundToPx() to metrics.height.roundToPx() }
                }
                is ModernPayload.CollectionFolder -> {
                    val metrics =
                        catalogCardMetrics(
                            target,
                            useLandscapePosters,
                            portraitCatalogCardWidth,
                            portraitCatalogCardHeight,
                            landscapeCatalogCardWidth,
                            landscapeCatalogCardHeight
                        )
                    with(density) { metrics.width.roundToPx() to metrics.height.roundToPx() }
                }
                is ModernPayload.ContinueWatching -> cwWidthPx to cwHeightPx
            }

            ModernRowPrefetchEffect.enqueueIfNeeded(
                imageLoader,
                blurUnwatchedEpisodes,
                continueWatchingCardStyle,
                useEpisodeThumbnails,
                context,
                useLandscapePosters,
                portraitCatalogCardWidth,
                portraitCatalogCardHeight,
                landscapeCatalogCardWidth,
                landscapeCatalogCardHeight,
                density,
                cwWidthPx,
                cwHeightPx,
                target,
                widthPx,
                heightPx,
            )
        }
    }
}
