/*
 * Wraps moving the source at a fixed index down as a no-argument callback.
 */
package com.sysalin.tv.ui.screens.collection

internal class MoveCatalogSourceDownAction(
    private val viewModel: CollectionEditorViewModel,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        viewModel.moveCatalogSourceDown(index)
    }
}
