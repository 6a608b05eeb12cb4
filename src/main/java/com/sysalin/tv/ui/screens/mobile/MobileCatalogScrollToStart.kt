package com.sysalin.tv.ui.screens.mobile

import androidx.compose.foundation.lazy.grid.LazyGridState

/** Move the grid back to the first item. */
suspend fun scrollGridToStart(gridState: LazyGridState) = gridState.scrollToItem(0)
