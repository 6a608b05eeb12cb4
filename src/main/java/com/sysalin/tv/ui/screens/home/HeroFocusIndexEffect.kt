/*
 * Restores the active hero row's saved item index, clamped to the row's size, into the focus
 * holder and the shared index state, then writes the clamped value back to the per-row map.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshots.SnapshotStateMap

internal class HeroFocusIndexEffect(
    private val activeRow: HeroCarouselRow?,
    private val focusedItemByRow: SnapshotStateMap<String, Int>,
    private val focusHolder: FocusHolder,
    private val activeItemIndex: MutableIntState,
) {
    suspend operator fun invoke() {
        val row = activeRow ?: return
        // A missing entry counts as 0; an empty row gives 0, and a saved 7 in a 5-item row becomes
        // 4.
        val savedIndex = (focusedItemByRow[row.key] ?: 0)
            .coerceIn(0, (row.items.list.size - 1).coerceAtLeast(0))
        if (focusHolder.activeItemIndex != savedIndex) {
            focusHolder.activeItemIndex = savedIndex
            activeItemIndex.intValue = savedIndex
        }
        focusedItemByRow[row.key] = savedIndex
    }
}
