package com.sysalin.tv.ui.screens.iptv

import android.os.SystemClock
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import java.util.concurrent.atomic.AtomicLong

// Waits until the grid has not moved for 150 ms, then marks it as settled.
internal class GridSettledWaiter(
    private val gridMovedAt: AtomicLong,
    private val gridSettledDelegate: MutableState<Boolean>,
) {
    suspend fun run() {
        while (true) {
            // Idle time is measured against the last recorded move; any move while waiting pushes
            // the deadline forward.
            val idle = SystemClock.uptimeMillis() - gridMovedAt.get()
            if (idle >= 150L) break
            // Sleeps only the remaining gap, e.g. 40 ms idle means a 110 ms delay before checking
            // again.
            delay(150L - idle)
        }
        setGridSettled(gridSettledDelegate, true)
    }
}
