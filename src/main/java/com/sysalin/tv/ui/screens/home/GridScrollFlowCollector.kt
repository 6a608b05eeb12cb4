/*
 * Collects the grid-scrolled signal and turns its first true into a flag that stays set.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

internal class GridScrollFlowCollector(
    private val userScrolledGrid: MutableState<Boolean>,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // A false value never clears the flag, so scrolling back to the top keeps it true.
        if (value) {
            userScrolledGrid.value = true
        }
    }
}
