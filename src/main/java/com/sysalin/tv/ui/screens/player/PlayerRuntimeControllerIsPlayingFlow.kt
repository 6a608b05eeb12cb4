/*
 * Turns a UI state flow into a Boolean flow of its isPlaying field, handing collection to the
 * playing-state collector.
 */
package com.sysalin.tv.ui.screens.player

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PlayerRuntimeControllerIsPlayingFlow(
    private val _uiState: Flow<PlayerUiState>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each upstream state yields one Boolean, so repeated values are emitted again.
        _uiState.collect(PlayerRuntimeControllerPlayingStateCollector(collector))
    }
}
