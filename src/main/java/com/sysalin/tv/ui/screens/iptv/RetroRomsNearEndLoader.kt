package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow

import kotlinx.coroutines.flow.distinctUntilChanged

internal suspend fun loadNextPageNearEnd(nearEnd: State<Boolean>, hasNext: MutableState<Boolean>, loading: MutableState<Boolean>, page: MutableIntState) {
    // distinctUntilChanged makes only a change of the ready-near-end condition reach the collector, so
    // staying near the end does not keep advancing the page while a load runs.
    snapshotFlow { nearEnd.value && hasNext.value && !loading.value }
        .distinctUntilChanged()
        .collect(RetroRomsPageCollector(hasNext, loading, page))
}
