/*
 * Watches a lazy grid's scroll position and, once it rests, asks for posters of items just past
 * the visible cells, sized to the current cell width. A single list of request handles is shared
 * by the collector and every launched prefetch, and it is disposed on each new position and when
 * run() ends. run() keeps collecting until its coroutine is cancelled.
 */
package com.sysalin.tv.ui.screens.iptv

import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.snapshotFlow
import coil3.ImageLoader
import coil3.request.Disposable
import com.sysalin.tv.core.iptv.IptvItem
import com.sysalin.tv.core.iptv.IptvKind
import com.sysalin.tv.core.iptv.XtreamRepository
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Prefetches posters for items just outside the visible range once scrolling settles.
 * Pending prefetches are disposed whenever the scroll position changes.
 */
internal class PrefetchScrollLoop(
    private val itemScroll: LazyGridState,
    private val cardPaddingPx: Int,
    private val visible: List<IptvItem>,
    private val repository: XtreamRepository,
    private val kind: IptvKind,
    private val imageLoader: ImageLoader,
    private val context: Context,
    private val posterHeightPx: Int,
) {
    suspend fun run() {
        val prefetchRequests = ArrayList<Disposable>()
        try {
            // Keyed on the first visible index and the visible count, so a change to either makes
            // collectLatest cancel the pending delay or batch.
            snapshotFlow {
                itemScroll.firstVisibleItemIndex to itemScroll.layoutInfo.visibleItemsInfo.size
            }
                .collectLatest { (idx, _) ->
                    prefetchRequests.forEach { it.dispose() }
                    prefetchRequests.clear()

                    // Let scrolling settle before prefetching.
                    delay(180)

                    val layoutInfo = itemScroll.layoutInfo
                    val first = layoutInfo.visibleItemsInfo.firstOrNull() ?: return@collectLatest
                    val last = layoutInfo.visibleItemsInfo.lastOrNull() ?: return@collectLatest
                    // The padding is taken off the cell width and the result kept at least 1. For
                    // example, a 200px cell with 16px padding gives 184.
                    val cellW = first.size.width - cardPaddingPx
                    val widthPx = cellW.coerceAtLeast(1)

                    // Only the nearest window ahead, plus a token slice behind.
                    val ahead = (last.index + 1)..min(last.index + 12, visible.lastIndex)
                    // With idx 10, this is 6..9, and with idx 0 it is empty. Ahead, a last index
                    // of 30 in 40 items gives 31..39, capped at lastIndex.
                    val behind = max(0, idx - 4) until idx
                    // Waits for every launched prefetch, so the next scroll change cancels the
                    // whole batch together.
                    coroutineScope {
                        (ahead + behind).forEach { targetIdx ->
                            val item = visible.getOrNull(targetIdx) ?: return@forEach
                            launch {
                                prefetchPoster(
                                    repository, kind, item, prefetchRequests,
                                    imageLoader, context, widthPx, posterHeightPx,
                                )
                            }
                        }
                    }
                }
        } finally {
            // Disposes requests still held when collection stops.
            prefetchRequests.forEach { it.dispose() }
        }
    }
}
