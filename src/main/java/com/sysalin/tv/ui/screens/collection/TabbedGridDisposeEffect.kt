/*
 * Dispose callback for the tabbed grid. When the effect leaves composition, it reports the grid's
 * first visible item index, its scroll offset and the last focused item key to onSaveFocusState.
 */
package com.sysalin.tv.ui.screens.collection

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

private class TabbedGridDisposeEffect(
    private val onSaveFocusState: (Int, Int, String?) -> Unit,
    private val gridState: LazyGridState,
    private val lastFocusedItemKey: MutableState<String?>,
) : DisposableEffectResult {
    override fun dispose() {
        // All three values are read at dispose time, so they reflect the final scroll and focus.
        onSaveFocusState(
            gridState.firstVisibleItemIndex,
            gridState.firstVisibleItemScrollOffset,
            lastFocusedItemKey.value,
        )
    }
}
