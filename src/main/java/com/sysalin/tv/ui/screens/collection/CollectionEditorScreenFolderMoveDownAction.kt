/*
 * A no-argument callback that passes the index fixed at construction to viewModel.moveFolderDown
 * on each call.
 */
package com.sysalin.tv.ui.screens.collection

internal class CollectionEditorScreenFolderMoveDownAction(
    private val viewModel: CollectionEditorViewModel,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        viewModel.moveFolderDown(index)
    }
}
