/*
 * Watches the home column's first and last visible item indices and passes each new pair to a
 * prefetch collector. The collector looks one row past the last visible index and asks for
 * placeholder catalog rows to be loaded.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class ClassicHomeVisibleRangeCollector(
    private val columnListState: LazyListState,
    private val latestVisibleHomeRows: State<List<HomeRow>>,
    private val uiState: HomeUiState,
    private val latestOnRequestLazyCatalogLoad: State<(String) -> Unit>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // snapshotFlow reads layoutInfo again on each snapshot change and emits only when the pair
        // differs from the previous one.
        snapshotFlow {
            val layoutInfo = columnListState.layoutInfo
            // -1 marks an empty visible set, and the collector skips work when the last index is
            // negative.
            val firstVisible = layoutInfo.visibleItemsInfo.firstOrNull()?.index ?: -1
            val lastVisible = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
            firstVisible to lastVisible
        }.collectLatest(
            ClassicHomePrefetchCollector(
                latestVisibleHomeRows = latestVisibleHomeRows,
                uiState = uiState,
                prefetchAhead = 1,
                latestOnRequestLazyCatalogLoad = latestOnRequestLazyCatalogLoad
            )
        )
    }
}
