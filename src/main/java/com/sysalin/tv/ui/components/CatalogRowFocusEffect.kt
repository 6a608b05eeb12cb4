/*
 * Moves focus to one card of a catalog row: it works out the card's focus key, scrolls the lazy
 * list to that card, and then requests focus frame by frame. After each request it checks the
 * shared last-focused index to see whether the card took focus. When it succeeds it stores the
 * key, so a repeat call for the same card does nothing.
 */
package com.sysalin.tv.ui.components

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.domain.model.CatalogRow

internal suspend fun catalogRowFocusEffect(
    focusedItemIndex: Int,
    catalogRow: CatalogRow,
    itemFocusRequestersByKey: MutableMap<String, FocusRequester>,
    listState: LazyListState,
    lastFocusedItemIndex: MutableIntState,
    rowItemIdentities: List<String>,
    pinFirstCard: MutableState<Boolean>,
    pinnedItemKey: MutableState<String?>,
    firstCardKey: String?,
    lastRequestedFocusItemKey: MutableState<String?>,
) {
    // An index outside the row clears the stored key, so the next valid request always runs, even
    // for the card that was focused before.
    if (focusedItemIndex < 0 || focusedItemIndex >= catalogRow.items.size) {
        lastRequestedFocusItemKey.value = null
        return
    }

    val itemKey = rowItemFocusKey(
        rowItemIdentities = rowItemIdentities,
        pinFirstCard = pinFirstCard,
        pinnedItemKey = pinnedItemKey,
        firstCardKey = firstCardKey,
        row = catalogRow,
        index = focusedItemIndex,
        item = catalogRow.items[focusedItemIndex],
    )
    // The key is only stored after focus was confirmed, so this skips scrolling and focusing again
    // for a card that already has focus.
    if (lastRequestedFocusItemKey.value == itemKey) return

    val requester = itemFocusRequestersByKey.getOrPut(itemKey) { FocusRequester() }
    // Only scroll when not already scrolling.
    if (!listState.isScrollInProgress) {
        runCatching { listState.scrollToItem(focusedItemIndex) }
    }
    // Wait one frame before the first focus request.
    withFrameNanos {}

    // Retry focus up to six times, waiting frames between attempts.
    var attempts = 0
    // Focus is attempted at most six times. Success is judged only by lastFocusedItemIndex
    // matching the target, not by requestFocus itself, with frames awaited so the card can compose
    // and report focus.
    do {
        runCatching { requester.requestFocus() }
        withFrameNanos {}
        if (lastFocusedItemIndex.intValue == focusedItemIndex) break
        attempts++
        if (attempts < 6) withFrameNanos {}
    } while (attempts < 6)

    // If all six tries fail, the key stays unset, so the next call for this card tries again.
    if (lastFocusedItemIndex.intValue == focusedItemIndex) {
        lastRequestedFocusItemKey.value = itemKey
    }
}
