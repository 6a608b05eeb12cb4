/*
 * Binds a queue index to onRemoveQueueIndex as a no-argument click handler.
 */
package com.sysalin.tv.ui.screens.spotify

internal class RemoveQueueIndexAction(
    private val onRemoveQueueIndex: (Int) -> Unit,
    private val idx: Int
) : () -> Unit {
    override fun invoke() {
        onRemoveQueueIndex(idx)
    }
}
