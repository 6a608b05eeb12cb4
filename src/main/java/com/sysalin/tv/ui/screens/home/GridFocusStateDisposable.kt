/*
 * When the enclosing DisposableEffect is disposed, passes the grid's first visible item index, its
 * scroll offset within that item and the last focused item key to the save callback, so they can
 * be restored later.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

internal class GridFocusStateDisposable(
    private val onSaveGridFocusState: (Int, Int, String?) -> Unit,
    private val gridState: LazyGridState,
    private val lastFocusedGridItemKey: MutableState<String?>,
) : DisposableEffectResult {
    override fun dispose() {
        onSaveGridFocusState(
            gridState.firstVisibleItemIndex,
            gridState.firstVisibleItemScrollOffset,
            lastFocusedGridItemKey.value,
        )
    }
}
