/*
 * Runs when an item in a collection row takes focus. It writes the row index, item index and row
 * key into the shared focus snapshot, marks the row active and remembers the item for each row
 * key. When the gradient option is on, it also sets the focused folder's artwork.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.runtime.MutableState

internal class ClassicCollectionFocusListener(
    private val currentFocusSnapshot: FocusSnapshot,
    private val index: Int,
    private val collectionKey: String,
    private val activeRowKeyState: MutableState<String?>,
    private val onFocusedRowKeyChanged: (String?) -> Unit,
    private val rowFocusedItemIndex: MutableMap<String, Int>,
    private val uiState: HomeUiState,
    private val homeRow: HomeRow,
    private val restoringFocusState: MutableState<Boolean>,
    private val focusedArtworkState: MutableState<ClassicFocusArtwork?>
) : (Int) -> Unit {
    override fun invoke(itemIndex: Int) {
        // Any focus event here ends a pending restore.
        if (restoringFocusState.value) {
            restoringFocusState.value = false
        }
        currentFocusSnapshot.rowIndex = index
        currentFocusSnapshot.itemIndex = itemIndex
        currentFocusSnapshot.rowKey = collectionKey
        activeRowKeyState.value = collectionKey
        onFocusedRowKeyChanged(null)
        rowFocusedItemIndex[collectionKey] = itemIndex
        if (uiState.classicFocusGradientEnabled) {
            // The cast fails unless this row is a CollectionRow, and an item index past the last
            // folder gives null artwork.
            val folder = (homeRow as HomeRow.CollectionRow).collection.folders.getOrNull(itemIndex)
            focusedArtworkState.value =
                folder?.toClassicFocusArtwork(uiState.focusedPosterBackdropExpandEnabled)
        }
    }
}
