/*
 * Marks the grid as scrolled by the user once it leaves its top position.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow

internal suspend fun observeGridScroll(gridState: LazyGridState, userScrolledGrid: MutableState<Boolean>) {
    // Becomes true when the first visible item is past index 0 or is offset at all, and
    // snapshotFlow passes on only changed values.
    snapshotFlow { gridState.firstVisibleItemIndex > 0 || gridState.firstVisibleItemScrollOffset > 0 }.collect(GridScrollFlowCollector(userScrolledGrid))
}
