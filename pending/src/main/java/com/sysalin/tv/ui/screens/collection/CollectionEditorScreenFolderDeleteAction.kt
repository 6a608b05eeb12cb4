/*
 * A no-argument callback bound to one folder: invoking it passes folderToDelete and that folder to
 * collectionEditorScreenLambda7.
 */
package com.sysalin.tv.ui.screens.collection

import androidx.compose.runtime.MutableState
import com.sysalin.tv.domain.model.CollectionFolder

internal class CollectionEditorScreenFolderDeleteAction(
    private val folder: CollectionFolder,
    private val folderToDelete: MutableState<CollectionFolder?>,
) : () -> Unit {
    override fun invoke() {
        collectionEditorScreenLambda7(folderToDelete, folder)
    }
}
