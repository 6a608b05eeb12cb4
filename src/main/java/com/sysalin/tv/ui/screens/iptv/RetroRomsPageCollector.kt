/*
 * Collects the near-end flag and, when it is true, moves page forward by one.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.flow.FlowCollector

internal class RetroRomsPageCollector internal constructor(private val hasNext: MutableState<Boolean>, private val loading: MutableState<Boolean>, private val page: MutableIntState) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // hasNext and loading are read again at emit time, so a change after the flag was computed
        // stops the increment; page 2 becomes 3 only while more pages exist and no load is
        // running.
        if (value && hasNext.value && !loading.value) {
            page.intValue = page.intValue + 1
        }
    }
}
