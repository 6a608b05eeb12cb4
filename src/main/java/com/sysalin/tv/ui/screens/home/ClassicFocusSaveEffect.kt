/*
 * When the effect is disposed, hands the column's scroll position, the snapshot's row key and its
 * row and item indices, and the per-row scroll indices to onSaveFocusState.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.DisposableEffectResult

class ClassicFocusSaveEffect(
    private val onSaveFocusState: (Int, Int, String?, Map<String, String>, Map<String, Int>, Map<String, String>, Int, Int) -> Unit,
    private val columnListState: LazyListState,
    private val currentFocusSnapshot: FocusSnapshot,
    private val focusState: HomeScreenFocusState,
    private val rowStates: Map<String, LazyListState>
) : DisposableEffectResult {
    override fun dispose() {
        onSaveFocusState(
            columnListState.firstVisibleItemIndex,
            columnListState.firstVisibleItemScrollOffset,
            currentFocusSnapshot.rowKey,
            emptyMap(),
            focusState.catalogRowScrollStates + rowStates.mapValues { it.value.firstVisibleItemIndex },
            focusState.catalogRowScrollAnchors,
            currentFocusSnapshot.rowIndex,
            currentFocusSnapshot.itemIndex
        )
    }
}
