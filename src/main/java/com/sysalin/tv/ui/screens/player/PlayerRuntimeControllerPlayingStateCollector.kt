/*
 * Forwards each UI state's isPlaying flag downstream, one Boolean per state, suspending until
 * downstream accepts it.
 */
package com.sysalin.tv.ui.screens.player

import kotlinx.coroutines.flow.FlowCollector

class PlayerRuntimeControllerPlayingStateCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<PlayerUiState> {
    override suspend fun emit(value: PlayerUiState) {
        downstream.emit(value.isPlaying)
    }
}
