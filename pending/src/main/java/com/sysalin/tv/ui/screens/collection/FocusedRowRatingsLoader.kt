/*
 * Gathers the previews that still need ratings, fetches them as one concurrent batch, and rebuilds
 * the layout state only after every fetch has returned. It shares the view model's negative-id set
 * with the fetch step.
 */
package com.sysalin.tv.ui.screens.collection

import com.sysalin.tv.domain.model.MDBListSettings
import com.sysalin.tv.domain.model.MetaPreview
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay

// Loads MDBList ratings for the focused row and the row after it, then rebuilds the layout state.
internal class FocusedRowRatingsLoader(
    private val isFirst: Boolean,
    private val model: FolderDetailViewModel,
    private val rowKey: String,
    private val settings: MDBListSettings,
) {
    suspend operator fun invoke() {
        // Calls other than the first wait 250 ms before reading state, and the fired flag is set
        // even when nothing ends up loading.
        if (!isFirst) delay(250L)
        model.mdbBatchHasFired = true

        val homeState = model._uiState.value.followLayoutHomeState ?: return
        val rows = homeState.modernHomePresentation.rows.list
        val idx = rows.indexOfFirst { it.key == rowKey }
        if (idx < 0) return

        // With rows A, B, C and rowKey B, keys B and C are loaded, while for C only C is loaded.
        val rowKeysToLoad = mutableListOf(rowKey).apply {
            val nextIdx = idx + 1
            if (nextIdx < rows.size) add(rows[nextIdx].key)
        }

        val items = rowKeysToLoad.flatMap { key ->
            rows.find { it.key == key }?.items?.list.orEmpty()
        }.mapNotNull { item ->
            val mp = item.metaPreview ?: return@mapNotNull null
            // Skips previews that are already rated, ids that earlier returned no result, and
            // placeholder ids.
            if (mp.mdbListRatings != null ||
                model.mdbBatchNegativeIds.contains(mp.id) ||
                mp.id.startsWith("__placeholder")
            ) {
                return@mapNotNull null
            }
            mp
        }
        if (items.isEmpty()) return

        val ratingOrder = settings.enabledRatingOrder()
        coroutineScope {
            FocusedRowRatingsBatch(items, model, ratingOrder).invoke(this)
        }
        // This runs only after coroutineScope returns, so every fetch has already updated the
        // tabs.
        model.rebuildFollowLayoutState()
    }
}
