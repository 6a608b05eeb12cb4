package com.sysalin.tv.ui.screens.detail

import androidx.compose.foundation.lazy.LazyListState

// The selector picks which value of the list state is read.
private class SeasonTabsAction(
    private val lazyListState: LazyListState,
    private val selector: Int
) : () -> Any? {
    /**
     * Selector 0 reads the first visible index, 1 the visible indices, any other value whether a
     * scroll is running.
     */
    override fun invoke(): Any? = when (selector) {
        0 -> lazyListState.firstVisibleItemIndex
        1 -> lazyListState.layoutInfo.visibleItemsInfo.map { it.index }
        else -> lazyListState.isScrollInProgress
    }
}
