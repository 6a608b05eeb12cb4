/*
 * Jumps the grid to its first item at zero offset, with no animation.
 */
package com.sysalin.tv.ui.screens.mobile

import androidx.compose.foundation.lazy.grid.LazyGridState

internal suspend fun scrollGridToTop(gridState: LazyGridState) {
    gridState.scrollToItem(0, 0)
}
