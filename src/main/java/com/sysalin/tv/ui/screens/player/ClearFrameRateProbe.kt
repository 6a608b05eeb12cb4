/*
 * Sets the probing flag to false, doing nothing when the token no longer matches the controller's
 * current probe.
 */
package com.sysalin.tv.ui.screens.player

import kotlinx.coroutines.flow.update

internal suspend fun clearFrameRateProbe(
    expectedToken: Long,
    controller: PlayerRuntimeController
) {
    if (expectedToken != controller.frameRateProbeToken) return
    controller._uiState.update {
        it.copy(
            isFrameRateProbing = false
        )
    }
}
