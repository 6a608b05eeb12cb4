/*
 * No-argument click callback that forwards its fixed queue index to onPlayQueueIndex.
 */
package com.sysalin.tv.ui.screens.spotify

internal class PlayQueueIndexAction(
    private val onPlayQueueIndex: (Int) -> Unit,
    private val idx: Int
) : () -> Unit {
    override fun invoke() {
        onPlayQueueIndex(idx)
    }
}
