/*
 * Scrolls a horizontal row so that a newly expanded card fits on screen. Each emitted focus key is
 * matched against the Catalog and CollectionFolder payloads in the row. After a short wait, the
 * visible layout is read. If the card's right edge would pass the viewport end, the row animates
 * by the overhang plus padding, and the shared isExpansionScrollActive flag is raised while it
 * does.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal class ExpandedCardScrollCollector(
    private val row: HeroCarouselRow,
    private val rowListState: LazyListState,
    private val expandedCardWidthPx: Int,
    private val density: Density,
    private val isExpansionScrollActive: MutableState<Boolean>,
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        // A null key means no card is expanded, so nothing scrolls.
        val focusKey = value ?: return

        val index = row.items.list.indexOfFirst {
            val itemFocusKey = when (val payload = it.payload) {
                is ModernPayload.Catalog -> payload.focusKey
                is ModernPayload.CollectionFolder -> payload.focusKey
                else -> null
            }
            itemFocusKey == focusKey
        }
        // No item in the row carries the key, so there is nothing to reveal.
        if (index < 0) {
            return
        }

        delay(50L)

        val info = rowListState.layoutInfo
        // A card that is not among the visible items is left alone.
        val item = info.visibleItemsInfo.firstOrNull { it.index == index } ?: return
        val viewportEnd = info.viewportEndOffset
        // Uses the expanded width rather than the measured item size. Example: offset 900, width
        // 500 and viewport end 1280 give an edge of 1400, an overhang of 120, and a scroll of 120
        // plus 15dp in pixels.
        val cardRightEdge = item.offset + expandedCardWidthPx

        // Scroll the row so the expanded card fits inside the viewport.
        if (cardRightEdge > viewportEnd) {
            val overhang = cardRightEdge - viewportEnd
            val padding = with(density) { 15.dp.roundToPx() }
            val scrollDelta = overhang + padding
            isExpansionScrollActive.value = true
            try {
                rowListState.animateScrollBy(scrollDelta.toFloat())
            } finally {
                isExpansionScrollActive.value = false
            }
        }
    }
}
