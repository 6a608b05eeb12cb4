/*
 * When the effect ends, sets the given thread back to its earlier priority.
 */
package com.sysalin.tv.ui.screens.player

import android.os.Process
import androidx.compose.runtime.DisposableEffectResult

internal class ThreadPriorityRestore(
    private val tid: Int,
    private val previousPriority: Int
) : DisposableEffectResult {
    override fun dispose() {
        // Any failure from setThreadPriority is caught and ignored, so dispose never throws.
        runCatching { Process.setThreadPriority(tid, previousPriority) }
    }
}
