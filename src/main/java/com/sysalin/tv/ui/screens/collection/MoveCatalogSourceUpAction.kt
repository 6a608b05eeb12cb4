/*
 * Wraps moving the source at a fixed index up as a no-argument callback.
 */
package com.sysalin.tv.ui.screens.collection

internal class MoveCatalogSourceUpAction(
    private val viewModel: CollectionEditorViewModel,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        viewModel.moveCatalogSourceUp(index)
    }
}
