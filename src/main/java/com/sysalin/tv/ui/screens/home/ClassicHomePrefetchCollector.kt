/*
 * Takes a visible index range of the home column and asks for lazy loading of catalog rows that
 * still show placeholders, both inside the range and just past it.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.runtime.State
import com.sysalin.tv.domain.model.legacyKey
import kotlinx.coroutines.delay

internal class ClassicHomePrefetchCollector(
    private val latestVisibleHomeRows: State<List<HomeRow>>,
    private val uiState: HomeUiState,
    private val prefetchAhead: Int,
    private val latestOnRequestLazyCatalogLoad: State<(String) -> Unit>
) : suspend (Pair<Int, Int>) -> Unit {
    override suspend fun invoke(range: Pair<Int, Int>) {
        val (_, lastVisible) = range
        if (lastVisible < 0) return
        // Under collectLatest, a newer range cancels this wait, so loads fire only after the range
        // holds for 240 ms.
        delay(240)
        val rows = latestVisibleHomeRows.value
        // Hero and continue-watching sections occupy list slots before the catalog rows
        val columnOffset = (if (uiState.heroSectionEnabled && uiState.heroItems.isNotEmpty()) 1 else 0) +
            (if (uiState.continueWatchingEnabled && uiState.continueWatchingItems.isNotEmpty()) 1 else 0)
        val start = (range.first).coerceAtLeast(0)
        // Example: with hero and continue-watching shown, the offset is 2. A range of (3, 5) with
        // prefetchAhead 1 scans list indices 3..6, which are rows 1..4.
        val end = (lastVisible + prefetchAhead)
        for (index in start..end) {
            val legacyIndex = index - columnOffset
            // Indices before the catalog rows go negative, and getOrNull turns them into null.
            val row = rows.getOrNull(legacyIndex)
            if (row is HomeRow.Catalog && row.row.isLoading) {
                val marker = row.row.items.firstOrNull()
                if (marker != null && marker.id.startsWith("__placeholder_")) {
                    val catalogKey = row.row.legacyKey()
                    latestOnRequestLazyCatalogLoad.value(catalogKey)
                }
            }
        }
    }
}
