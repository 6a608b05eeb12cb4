/*
 * Puts focus back on a saved grid position. It acts only when a restore is pending and the row has
 * items: it scrolls the target into view if needed, waits two frames, then asks the requester for
 * focus.
 */
package com.sysalin.tv.ui.screens

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.domain.model.CatalogRow

@Suppress("DEPRECATION", "DEPRECATION_ERROR")
internal class CatalogSeeAllScreenRestoreFocus(
    private val catalogRow: CatalogRow?,
    private val focusedItemIndex: Int,
    private val gridState: LazyGridState,
    private val restoreFocusRequester: FocusRequester,
    private val shouldRestoreFocus: MutableState<Boolean>,
) {

    suspend fun restoreFocus() {
        if (!shouldRestoreFocus.value) return
        val items = catalogRow?.items ?: emptyList()
        if (items.isEmpty()) return
        // Keeps a stale index inside the list, so index 30 in a 12-item row targets index 11.
        val targetIndex = focusedItemIndex.coerceIn(0, items.lastIndex)

        if (gridState.layoutInfo.visibleItemsInfo.none { it.index == targetIndex }) {
            gridState.animateScrollToItem(targetIndex)
        }

        // Wait two frames before requesting focus on the target item.
        repeat(2) {
            withFrameNanos { }
        }

        try {
            restoreFocusRequester.requestFocus()
            // The flag is cleared only after focus succeeds. If focus fails it stays true, so a
            // later call can try again.
            shouldRestoreFocus.value = false
        } catch (_: IllegalStateException) {
            // The requester is not attached to a focusable node.
        }
    }
}
