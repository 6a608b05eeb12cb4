/*
 * Suspends and watches the list's last visible index, asking for more results each time that index
 * changes while the list cannot scroll further and results are loaded. snapshotFlow also emits at
 * the start, so a short list that already fits on screen asks for more right away.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import com.vellenix.plus.music.data.model.SearchResult
import com.vellenix.plus.music.data.model.UiState
import kotlinx.coroutines.flow.FlowCollector

private suspend fun watchForLoadMore(
    listState: LazyListState,
    results: UiState<List<SearchResult>>,
    onLoadMore: () -> Unit,
) {
    // Tracks the index of the last visible item, or 0 when nothing is laid out.
    snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0 }
        .collect(
            object : FlowCollector<Int> {
                // The index itself is unused; it only triggers this check.
                override suspend fun emit(value: Int) {
                    (results as? UiState.Success)?.data ?: return
                    // If the list can still scroll forward, the end is not reached yet.
                    if (listState.canScrollForward) return

                    // The `results` captured at launch decide this, so later state changes are not
                    // seen.
                    onLoadMore()
                }
            },
        )
}
