/*
 * Records each emitted scroll flag as the "HomeScrolling" metrics state, as "true" or "false";
 * nothing is recorded while the holder has no state.
 */
package com.sysalin.tv.ui.screens.home

import androidx.metrics.performance.PerformanceMetricsState
import kotlinx.coroutines.flow.FlowCollector

internal class HomeScrollingStateCollector(
    private val metricsHolder: PerformanceMetricsState.Holder,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        metricsHolder.state?.putState("HomeScrolling", value.toString())
    }
}
