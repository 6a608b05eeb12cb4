/*
 * Renders one lazy-list row for the collection at an index and wires its focus, edit, delete and
 * reorder actions. Actions write to shared state holders or call the view model rather than
 * changing the list directly.
 */
package com.sysalin.tv.ui.screens.collection

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.domain.model.Collection

internal class CollectionItemContent(
    private val items: List<Collection>,
    private val itemFocusRequesters: MutableMap<String, FocusRequester>,
    private val lastFocusedIdState: MutableState<String?>,
    private val onNavigateToEditor: (String) -> Unit,
    private val viewModel: CollectionManagementViewModel,
    private val uiStateState: State<CollectionManagementUiState>,
    private val collectionToDeleteState: MutableState<Collection?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val collection = items[index]
        // getOrPut keeps one requester per collection id, so recomposition reuses it and the entry
        // stays in the map for later focus restoring by id.
        val requester = itemFocusRequesters.getOrPut(collection.id) { FocusRequester() }
        val isFirst = index == 0
        // Measured against the collections in the current UI state: with 3 collections, only index
        // 2 is last.
        val isLast = index == collectionUiState(uiStateState).collections.size - 1
        // Edit stores the id as last focused before navigating. Delete only marks the collection
        // as pending.
        CollectionListItem(
            collection = collection,
            isFirst = isFirst,
            isLast = isLast,
            focusRequester = requester,
            onEdit = {
                setLastFocusedId(lastFocusedIdState, collection.id)
                onNavigateToEditor(collection.id)
            },
            onDelete = { setCollectionToDelete(collectionToDeleteState, collection) },
            onMoveUp = { viewModel.moveUp(index) },
            onMoveDown = { viewModel.moveDown(index) }
        )
    }
}
