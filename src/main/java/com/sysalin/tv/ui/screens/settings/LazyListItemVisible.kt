package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.lazy.LazyListState

/** True while the item at [index] is laid out on screen (even partly). */
internal fun LazyListState.isItemVisible(index: Int): Boolean =
    layoutInfo.visibleItemsInfo.any { it.index == index }
