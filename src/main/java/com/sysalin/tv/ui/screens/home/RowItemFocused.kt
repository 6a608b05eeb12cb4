/*
 * Runs when a row item gains focus. It reports the row key, item index and continue-watching flag,
 * then clears a pending focus request once focus reaches that request's target.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.runtime.State

internal class RowItemFocused(
    private val onRowItemFocused: (String, Int, Boolean) -> Unit,
    private val row: HeroCarouselRow,
    private val index: Int,
    private val isContinueWatchingRow: Boolean,
    private val pendingRowFocusKey: State<String?>,
    private val pendingRowFocusIndex: State<Int?>,
    private val onPendingRowFocusCleared: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        this.onRowItemFocused(this.row.key, this.index, this.isContinueWatchingRow);
        if (this.pendingRowFocusKey.value == this.row.key) {
            // A pending request with no index targets 0, so with a null index only item 0 clears
            // it.
            val targetIndex = this.pendingRowFocusIndex.value ?: 0;
            val index = this.index;
            if (targetIndex == index) {
                this.onPendingRowFocusCleared()
            }
        }
    }
}
