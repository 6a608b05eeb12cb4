/*
 * A no-argument callback that passes its fixed index to viewModel.moveFolderUp on each call.
 */
package com.sysalin.tv.ui.screens.collection

internal class CollectionEditorScreenFolderMoveUpAction(
    private val viewModel: CollectionEditorViewModel,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        viewModel.moveFolderUp(index)
    }
}
