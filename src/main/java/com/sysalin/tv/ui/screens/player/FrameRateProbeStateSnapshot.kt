/*
 * Returns the controller's current UI state value without changing it.
 */
package com.sysalin.tv.ui.screens.player

internal suspend fun frameRateProbeStateSnapshot(
    controller: PlayerRuntimeController
): PlayerUiState {
    return controller._uiState.value
}
