package com.sysalin.tv.ui.screens.player

import kotlinx.coroutines.flow.update

// Marks the frame rate probe as running, unless a newer probe has replaced this one.
internal suspend fun markFrameRateProbeRunning(
    expectedToken: Long,
    runtimeController: PlayerRuntimeController
) {
    // A probe started later changes the token, so a stale probe returns here without touching the
    // UI state.
    if (expectedToken != runtimeController.frameRateProbeToken) return
    runtimeController._uiState.update { state ->
        state.copy(
            isFrameRateProbing = true
        )
    }
}
