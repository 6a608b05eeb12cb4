/*
 * Runs when an item in a catalog row takes focus. It writes the row index, item index and row key
 * into the shared snapshot, marks the row active, reports the key and remembers the item for that
 * key.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.runtime.MutableState

internal class ClassicItemFocusListener(
    private val shouldRestoreFocus: Boolean,
    private val focusedItemIndex: Int,
    private val currentFocusSnapshot: FocusSnapshot,
    private val index: Int,
    private val catalogKey: String,
    private val activeRowKeyState: MutableState<String?>,
    private val onFocusedRowKeyChanged: (String?) -> Unit,
    private val rowFocusedItemIndex: MutableMap<String, Int>,
    private val restoringFocusState: MutableState<Boolean>
) : (Int) -> Unit {
    override fun invoke(itemIndex: Int) {
        // While focus is being restored, only the previously focused item may take focus.
        if (shouldRestoreFocus && itemIndex != focusedItemIndex) return
        // Only a focus event that passes the restore check above clears the restoring flag.
        if (restoringFocusState.value) {
            restoringFocusState.value = false
        }
        currentFocusSnapshot.rowIndex = index
        currentFocusSnapshot.itemIndex = itemIndex
        currentFocusSnapshot.rowKey = catalogKey
        activeRowKeyState.value = catalogKey
        onFocusedRowKeyChanged(catalogKey)
        rowFocusedItemIndex[catalogKey] = itemIndex
    }
}
