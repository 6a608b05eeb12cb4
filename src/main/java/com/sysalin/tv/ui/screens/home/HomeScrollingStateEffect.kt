/*
 * Watches the home list's scroll-in-progress flag through a snapshot flow and passes each change
 * to HomeScrollingStateCollector; the call suspends until its coroutine is cancelled.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import androidx.metrics.performance.PerformanceMetricsState

internal class HomeScrollingStateEffect(
    private val verticalRowListState: LazyListState,
    private val metricsHolder: PerformanceMetricsState.Holder,
) {
    suspend operator fun invoke() {
        snapshotFlow { verticalRowListState.isScrollInProgress }
            .collect(HomeScrollingStateCollector(metricsHolder))
    }
}
