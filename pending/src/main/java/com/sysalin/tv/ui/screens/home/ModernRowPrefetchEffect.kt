/*
 * Warms Coil's image memory cache for one home-screen carousel row. run first checks that the row
 * is active and the vertical row list is not scrolling. It then waits briefly, converts the
 * continue-watching card size to pixels and hands the row's current items to
 * ModernRowImagePrefetch on the IO dispatcher. After that it follows the row's last visible index
 * and passes each new index to ModernRowVisibleIndexCollector, which calls back into
 * enqueueIfNeeded here. enqueueIfNeeded uses imageUrlAndKey to get a URL and memory-cache key, and
 * enqueues a sized request only when that key is not already in memory.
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
import coil3.request.transformations
import com.sysalin.tv.domain.model.ContinueWatchingCardStyle
import com.sysalin.tv.ui.components.continueWatchingArtworkWidth
import com.sysalin.tv.ui.components.continueWatchingImageCacheKey
import com.sysalin.tv.ui.components.continueWatchingImageModel
import com.sysalin.tv.ui.components.continueWatchingShouldBlur
import com.sysalin.tv.ui.components.continueWatchingUsesEpisodeThumbnails
import com.sysalin.tv.ui.util.BlurTransformation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Holds every setting the prefetch needs as constructor values; only isActiveRow,
 * isVerticalRowsScrollingState, currentRowState and rowListState are read live, and the rest stay
 * fixed for the life of the instance.
 */
internal class ModernRowPrefetchEffect(
    private val isActiveRow: () -> Boolean,
    private val isVerticalRowsScrollingState: State<Boolean>,
    private val density: Density,
    private val currentRowState: State<HeroCarouselRow>,
    private val continueWatchingCardStyle: ContinueWatchingCardStyle,
    private val continueWatchingCardWidth: Dp,
    private val continueWatchingCardHeight: Dp,
    private val useLandscapePosters: Boolean,
    private val portraitCatalogCardWidth: Dp,
    private val portraitCatalogCardHeight: Dp,
    private val landscapeCatalogCardWidth: Dp,
    private val landscapeCatalogCardHeight: Dp,
    private val imageLoader: ImageLoader,
    private val blurUnwatchedEpisodes: Boolean,
    private val useEpisodeThumbnails: Boolean,
    private val context: Context,
    private val rowListState: LazyListState
) {
    /**
     * Suspends for as long as its coroutine lives, because the snapshotFlow collected at the end
     * never completes on its own; run returns early only through the guard below, and otherwise
     * stops only by cancellation.
     */
    suspend fun run() {
        // Both checks happen once, at entry, so a later change to either does not stop a run that
        // has already passed this line.
        if (!isActiveRow() || isVerticalRowsScrollingState.value) return

        // delay is cancellable, so a run cancelled within these 150 ms warms nothing at all.
        kotlinx.coroutines.delay(150) // Brief settle window before warming
        // Continue-watching artwork width depends on the card style, so it comes from
        // continueWatchingArtworkWidth, while the height is the card height unchanged; both are
        // rounded once here and reused for every continue-watching item, both in the initial pass
        // and when warming ahead.
        val cwWidthPx = with(density) {
            continueWatchingArtworkWidth(
                continueWatchingCardStyle,
                continueWatchingCardWidth,
                continueWatchingCardHeight
            ).roundToPx()
        }
        val cwHeightPx = with(density) { continueWatchingCardHeight.roundToPx() }

        // Warm the row's initial items
        val initialItems = currentRowState.value.items.list
        // The initial warm-up runs on the IO dispatcher and must finish first, because the collect
        // below is only reached after withContext returns.
        withContext(Dispatchers.IO) {
            ModernRowImagePrefetch(
                items = initialItems,
                useLandscapePosters = useLandscapePosters,
                portraitCatalogCardWidth = portraitCatalogCardWidth,
                portraitCatalogCardHeight = portraitCatalogCardHeight,
                landscapeCatalogCardWidth = landscapeCatalogCardWidth,
                landscapeCatalogCardHeight = landscapeCatalogCardHeight,
                density = density,
                cwWidthPx = cwWidthPx,
                cwHeightPx = cwHeightPx,
                imageLoader = imageLoader,
                blurUnwatchedEpisodes = blurUnwatchedEpisodes,
                continueWatchingCardStyle = continueWatchingCardStyle,
                useEpisodeThumbnails = useEpisodeThumbnails,
                context = context
            ).invoke()
        }

        // Ongoing: warm ahead as the row scrolls
        snapshotFlow {
            // layoutInfo is snapshot state, so the flow can emit on each layout change, and
            // distinctUntilChanged drops repeats. Scrolling a few pixels within the same last item
            // triggers nothing, while moving the last visible index from 4 to 5 calls the
            // collector once.
            rowListState.lastVisibleIndex()
        }.distinctUntilChanged().collect(
            ModernRowVisibleIndexCollector(
                currentRowState = currentRowState,
                useLandscapePosters = useLandscapePosters,
                portraitCatalogCardWidth = portraitCatalogCardWidth,
                portraitCatalogCardHeight = portraitCatalogCardHeight,
                landscapeCatalogCardWidth = landscapeCatalogCardWidth,
                landscapeCatalogCardHeight = landscapeCatalogCardHeight,
                density = density,
                cwWidthPx = cwWidthPx,
                cwHeightPx = cwHeightPx,
                imageLoader = imageLoader,
                blurUnwatchedEpisodes = blurUnwatchedEpisodes,
                continueWatchingCardStyle = continueWatchingCardStyle,
                useEpisodeThumbnails = useEpisodeThumbnails,
                context = context
            )
        )
    }

    companion object {
        /**
         * Called by ModernRowVisibleIndexCollector for one item at a time; it enqueues a request
         * decoded at width x height unless the item's memory-cache key is already present.
         */
        internal fun enqueueIfNeeded(
            imageLoader: ImageLoader,
            blurUnwatchedEpisodes: Boolean,
            continueWatchingCardStyle: ContinueWatchingCardStyle,
            useEpisodeThumbnails: Boolean,
            context: Context,
            useLandscapePosters: Boolean,
            portraitCatalogCardWidth: Dp,
            portraitCatalogCardHeight: Dp,
            landscapeCatalogCardWidth: Dp,
            landscapeCatalogCardHeight: Dp,
            density: Density,
            cwWidthPx: Int,
            cwHeightPx: Int,
            item: ModernCarouselItem,
            width: Int,
            height: Int
        ) {
            // A zero or negative target size means there is nothing usable to decode, so the item
            // is skipped.
            if (width <= 0 || height <= 0) return
            // A null pair means the item has no image to load, so nothing is enqueued.
            val (imageUrl, memoryKey) = imageUrlAndKey(
                useLandscapePosters = useLandscapePosters,
                portraitCatalogCardWidth = portraitCatalogCardWidth,
                portraitCatalogCardHeight = portraitCatalogCardHeight,
                landscapeCatalogCardWidth = landscapeCatalogCardWidth,
                landscapeCatalogCardHeight = landscapeCatalogCardHeight,
                density = density,
                continueWatchingCardStyle = continueWatchingCardStyle,
                useEpisodeThumbnails = useEpisodeThumbnails,
                blurUnwatchedEpisodes = blurUnwatchedEpisodes,
                cwWidthPx = cwWidthPx,
                cwHeightPx = cwHeightPx,
                item = item
            ) ?: return
            val maybeCw = item.payload as? ModernPayload.ContinueWatching
            // A null memory cache counts as not cached, so the request is then always enqueued;
            // this check looks only at the memory cache.
            val alreadyCached = imageLoader.memoryCache
                ?.get(MemoryCache.Key(memoryKey)) != null
            if (!alreadyCached) {
                // The result is stored under memoryKey, so a later lookup with the same key (as in
                // the check above) finds this decoded image.
                val req = ImageRequest.Builder(context)
                    .data(imageUrl)
                    .memoryCacheKey(memoryKey)
                    .size(width, height)
                    .apply {
                        if (maybeCw != null) {
                            // Same blur predicate, with the same arguments, that imageUrlAndKey
                            // passes to continueWatchingImageCacheKey; keeping the two identical
                            // keeps the transformation and the key in agreement.
                            val shouldBlur = continueWatchingShouldBlur(
                                item = maybeCw.item,
                                blurUnwatchedEpisodes = blurUnwatchedEpisodes,
                                useEpisodeThumbnails = continueWatchingUsesEpisodeThumbnails(
                                    cardStyle = continueWatchingCardStyle,
                                    useEpisodeThumbnails = useEpisodeThumbnails
                                ),
                                isWideCard = continueWatchingCardStyle != ContinueWatchingCardStyle.CARD
                            )
                            if (shouldBlur) transformations(BlurTransformation())
                        }
                    }
                    .build()
                imageLoader.enqueue(req)
            }
        }

        /**
         * Returns the data to load paired with its memory-cache key, or null when the item has no
         * image. The when has no else branch, so a new ModernPayload subtype will not compile
         * until it gets a case here.
         */
        private fun imageUrlAndKey(
            useLandscapePosters: Boolean,
            portraitCatalogCardWidth: Dp,
            portraitCatalogCardHeight: Dp,
            landscapeCatalogCardWidth: Dp,
            landscapeCatalogCardHeight: Dp,
            density: Density,
            continueWatchingCardStyle: ContinueWatchingCardStyle,
            useEpisodeThumbnails: Boolean,
            blurUnwatchedEpisodes: Boolean,
            cwWidthPx: Int,
            cwHeightPx: Int,
            item: ModernCarouselItem
        ): Pair<String, String>? {
            val payload = item.payload
            return when (payload) {
                is ModernPayload.Catalog -> {
                    val url = item.imageUrl ?: return null
                    val metrics = item.catalogCardMetrics(
                        useLandscapePosters = useLandscapePosters,
                        portraitCatalogCardWidth = portraitCatalogCardWidth,
                        portraitCatalogCardHeight = portraitCatalogCardHeight,
                        landscapeCatalogCardWidth = landscapeCatalogCardWidth,
                        landscapeCatalogCardHeight = landscapeCatalogCardHeight
                    )
                    val w = with(density) { metrics.width.roundToPx() }
                    val h = with(density) { metrics.height.roundToPx() }
                    // The key joins URL and pixel size, so the same poster at two card sizes gives
                    // two cache entries. For a 120x180 dp card at density 2.0 and the URL
                    // poster.jpg, the key is poster.jpg_240x360.
                    url to "${url}_${w}x$h"
                }

                is ModernPayload.CollectionFolder -> {
                    val url = item.imageUrl ?: return null
                    val metrics = item.catalogCardMetrics(
                        useLandscapePosters = useLandscapePosters,
                        portraitCatalogCardWidth = portraitCatalogCardWidth,
                        portraitCatalogCardHeight = portraitCatalogCardHeight,
                        landscapeCatalogCardWidth = landscapeCatalogCardWidth,
                        landscapeCatalogCardHeight = landscapeCatalogCardHeight
                    )
                    val w = with(density) { metrics.width.roundToPx() }
                    val h = with(density) { metrics.height.roundToPx() }
                    // Collection folders use the same catalog card metrics and key format as
                    // catalog items.
                    url to "${url}_${w}x$h"
                }

                is ModernPayload.ContinueWatching -> {
                    val cw = payload.item
                    // Any card style other than CARD counts as wide here, and a null image model
                    // skips the item.
                    val imageModel = continueWatchingImageModel(
                        item = cw,
                        preferEpisodeArtwork = continueWatchingUsesEpisodeThumbnails(
                            cardStyle = continueWatchingCardStyle,
                            useEpisodeThumbnails = useEpisodeThumbnails
                        ),
                        isWideCard = continueWatchingCardStyle != ContinueWatchingCardStyle.CARD
                    ) ?: return null
                    // Unlike the catalog keys, this key uses the precomputed cwWidthPx and
                    // cwHeightPx and also receives the blur decision.
                    imageModel to continueWatchingImageCacheKey(
                        imageModel = imageModel,
                        widthPx = cwWidthPx,
                        heightPx = cwHeightPx,
                        blurUnwatchedEpisodes = continueWatchingShouldBlur(
                            item = cw,
                            blurUnwatchedEpisodes = blurUnwatchedEpisodes,
                            useEpisodeThumbnails = continueWatchingUsesEpisodeThumbnails(
                                cardStyle = continueWatchingCardStyle,
                                useEpisodeThumbnails = useEpisodeThumbnails
                            ),
                            isWideCard = continueWatchingCardStyle != ContinueWatchingCardStyle.CARD
                        )
                    )
                }
            }
        }

        /**
         * An empty visible list maps to 0, the same value as a row whose first item is its last
         * visible one, so the collector then looks at index 1.
         */
        private fun LazyListState.lastVisibleIndex(): Int =
            layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
    }

}
