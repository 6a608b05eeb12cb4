/*
 * Records a row item gaining focus. If the row or index differs from the active one, it stores a
 * settle delay, the timestamp and the new active row and index. It then remembers the index per
 * row, and for near-end items it updates the continue-watching index and clears the catalog
 * selection.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.runtime.State

internal class RowItemFocusHandler(
    private val activeRowKey: State<String?>,
    private val activeItemIndex: State<Int>,
    private val lastHeroNavigationAtMs: State<Long>,
    private val onHeroFocusSettleDelayChange: (Long) -> Unit,
    private val onLastHeroNavigationAtMsChange: (Long) -> Unit,
    private val onActiveRowKeyChange: (String) -> Unit,
    private val onActiveItemIndexChange: (Int) -> Unit,
    private val focusedItemByRowMap: MutableMap<String, Int>,
    private val lastFocusedContinueWatchingIndex: State<Int>,
    private val onLastFocusedContinueWatchingIndexChange: (Int) -> Unit,
    private val focusedCatalogSelection: State<FocusedCatalogSelection?>,
    private val onFocusedCatalogSelectionChange: (FocusedCatalogSelection?) -> Unit,
    private val onRowItemFocusedInternal: (String, Int, Boolean) -> Unit
) : (String, Int, Boolean) -> Unit {
    override fun invoke(rowKey: String, index: Int, isNearEnd: Boolean) {
        val rowKeyChanged = activeRowKey.value != rowKey
        val indexChanged = activeItemIndex.value != index
        if (rowKeyChanged || indexChanged) {
            val now = System.currentTimeMillis()
            val elapsed = now - lastHeroNavigationAtMs.value
            // A move 1 to 129 ms after the previous one gets 400 ms (80 ms apart gives 400). A gap
            // of 200 ms, the first move (timestamp 0) or a non-positive gap gives 450.
            val settleDelayMs = if (lastHeroNavigationAtMs.value != 0L && elapsed in 1L until 130L) {
                400L
            } else {
                450L
            }
            onHeroFocusSettleDelayChange(settleDelayMs)
            onLastHeroNavigationAtMsChange(now)
            onActiveRowKeyChange(rowKey)
            onActiveItemIndexChange(index)
        }
        // The per-row map is written only when its stored index is absent or different.
        val previousFocusedIndex = focusedItemByRowMap[rowKey]
        if (previousFocusedIndex != index) {
            focusedItemByRowMap[rowKey] = index
        }
        if (isNearEnd) {
            if (lastFocusedContinueWatchingIndex.value != index) {
                onLastFocusedContinueWatchingIndexChange(index)
            }
            if (focusedCatalogSelection.value != null) {
                onFocusedCatalogSelectionChange(null)
            }
        }
        // The internal callback runs on every focus event, even when nothing changed.
        onRowItemFocusedInternal(rowKey, index, isNearEnd)
    }
}
