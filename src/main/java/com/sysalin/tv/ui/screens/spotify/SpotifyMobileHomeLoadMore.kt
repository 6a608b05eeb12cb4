package com.sysalin.tv.ui.screens.spotify

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow

internal suspend fun watchLoadMore(listState: LazyListState, onLoadMore: () -> Unit) {
    snapshotFlow {
        // When nothing is visible yet, this reads as index 0.
        listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
    }.collect { last ->
        // Ask for more once the last visible item is within two of the end.
        if (last >= listState.layoutInfo.totalItemsCount - 2) onLoadMore()
    }
}
