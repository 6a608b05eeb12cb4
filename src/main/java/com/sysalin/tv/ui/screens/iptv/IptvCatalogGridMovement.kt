package com.sysalin.tv.ui.screens.iptv

import android.os.SystemClock
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.snapshotFlow
import java.util.concurrent.atomic.AtomicLong

/**
 * Registra o momento do último movimento do scroll da grade.
 */
internal suspend fun trackGridMovement(itemScroll: LazyGridState, gridMovedAt: AtomicLong) {
    // Any change of first visible index or its offset counts as movement; collect never returns
    // while the flow is active.
    snapshotFlow { itemScroll.firstVisibleItemIndex to itemScroll.firstVisibleItemScrollOffset }
        .collect { gridMovedAt.set(SystemClock.uptimeMillis()) }
}
