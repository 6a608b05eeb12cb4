/*
 * Tells whether this item is where focus should land. That is either the pending request's target
 * in this row, with a null index counting as 0, or the row's remembered focused index while the
 * row is active.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.runtime.State

internal class TargetItemCheck(
    private val pendingRowFocusKey: State<String?>,
    private val row: HeroCarouselRow,
    private val pendingRowFocusIndex: State<Int?>,
    private val index: Int,
    private val isActiveRow: () -> Boolean,
    private val rowFocusedIndex: State<Int>
) : Function0<Boolean> {
    override fun invoke(): Boolean {
        val isPendingRow = this.pendingRowFocusKey.value == this.row.key;
        val isPendingTarget = isPendingRow && (this.pendingRowFocusIndex.value ?: 0) == this.index;
        // isActiveRow is called on each check, so the result follows the current state.
        val isFocusedTarget = this.isActiveRow() && this.rowFocusedIndex.value == this.index;
        return isPendingTarget || isFocusedTarget
    }
}
