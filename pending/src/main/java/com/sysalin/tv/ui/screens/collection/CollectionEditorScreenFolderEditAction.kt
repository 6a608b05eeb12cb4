/*
 * A no-argument callback bound to one folder that starts editing it through the view model.
 */
package com.sysalin.tv.ui.screens.collection

import androidx.compose.runtime.MutableState
import com.sysalin.tv.domain.model.CollectionFolder

internal class CollectionEditorScreenFolderEditAction(
    private val folder: CollectionFolder,
    private val viewModel: CollectionEditorViewModel,
    private val lastFocusedFolderId: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        // The id is recorded before editing starts, so focusLastFolderAfterFrames can later return
        // to this row.
        collectionEditorScreenLambda3(lastFocusedFolderId, folder.id)
        viewModel.editFolder(folder.id)
    }
}
