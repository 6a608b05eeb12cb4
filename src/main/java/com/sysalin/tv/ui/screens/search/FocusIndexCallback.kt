/*
 * Reacts to an item in a search catalog row gaining focus. It clears the request to focus the
 * results and ends a pending focus restore. It then records the focused index for this row and
 * overall, and starts a metadata prefetch for the focused item.
 */
package com.sysalin.tv.ui.screens.search

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.sysalin.tv.domain.model.CatalogRow

private class FocusIndexCallback(
    private val restoringSearchFocus: MutableState<Boolean>,
    private val didRestoreSearchFocus: MutableState<Boolean>,
    private val viewModel: SearchViewModel,
    private val searchRowFocusedItemIndex: MutableMap<String, Int>,
    private val catalogKey: String,
    private val focusedResultItemIndex: MutableIntState,
    private val catalogRow: CatalogRow,
    private val focusResults: MutableState<Boolean>,
    private val pendingFocusMoveToResultsQuery: MutableState<String?>,
    private val lastFocusedRowKey: MutableState<String?>,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        if (focusResults.value) {
            focusResults.value = false
        }
        // The first focus event after a restore marks the restore done and clears the saved-focus
        // flag in the view model, so the restore is not repeated.
        if (restoringSearchFocus.value) {
            restoringSearchFocus.value = false
            didRestoreSearchFocus.value = true
            viewModel.setHasSavedSearchFocus(false)
        }
        pendingFocusMoveToResultsQuery.value = null
        searchRowFocusedItemIndex[catalogKey] = index
        focusedResultItemIndex.intValue = index
        // An index outside the row's items skips the prefetch but still records the row key.
        catalogRow.items.getOrNull(index)?.let { item ->
            viewModel.prefetchMetaOnFocus(item.id, item.rawType)
        }
        lastFocusedRowKey.value = catalogKey
    }
}
