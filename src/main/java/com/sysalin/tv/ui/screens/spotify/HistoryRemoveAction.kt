/*
 * Binds one history entry to the remove callback as a no-argument action.
 */
package com.sysalin.tv.ui.screens.spotify

internal class HistoryRemoveAction(
    private val onRemoveHistory: (String) -> Unit,
    private val item: String,
) : () -> Unit {
    override fun invoke() {
        onRemoveHistory(item)
    }
}
