/*
 * On disposal, gathers the column's scroll position, the focused row key, each tab row's focused
 * item id and each row's first visible index, and hands them to onSaveFocusState in a single call.
 */
package com.sysalin.tv.ui.screens.collection

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.sysalin.tv.ui.screens.home.key

private class RowsContentDisposeEffect(
    private val currentFocusedRowKey: MutableState<String?>,
    private val onSaveFocusState: (Int, Int, String?, Map<String, String>, Map<String, Int>, Map<String, String>, Int, Int) -> Unit,
    private val columnListState: LazyListState,
    private val rowStates: Map<String, LazyListState>,
    private val rowFocusedItemIndex: Map<String, Int>,
    private val currentSourceTabsDelegate: State<List<FolderTab>>,
) : DisposableEffectResult {

    override fun dispose() {
        val focusedRowKey = currentFocusedRowKey.value
        // Only tabs with a catalogRow contribute, and a row with no recorded focus uses index 0.
        val rowStateFocusKeyByRow = buildMap {
            for (tab in currentSourceTabsDelegate.value) {
                val row = tab.catalogRow ?: continue
                val rowKey = key(row)
                val focusedItemIndex = rowFocusedItemIndex[rowKey]
                    ?: 0
                // If the focused index is past the end of items, for example index 3 in a row of
                // 2, getOrNull finds no item and orEmpty still fills the entry.
                put(rowKey, row.items.getOrNull(focusedItemIndex)?.id.orEmpty())
            }
        }
        // The last argument is the focused row's item index, which falls back to 0 when
        // rowFocusedItemIndex has no entry for that key.
        onSaveFocusState(
            columnListState.firstVisibleItemIndex,
            columnListState.firstVisibleItemScrollOffset,
            focusedRowKey,
            rowStateFocusKeyByRow,
            rowStates.mapValues { it.value.firstVisibleItemIndex },
            emptyMap(),
            -1,
            rowFocusedItemIndex[focusedRowKey] ?: 0,
        )
    }
}
