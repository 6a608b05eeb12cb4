/*
 * Collects aspect mode values from a device-local preference flow and copies each changed value
 * into the controller's UI state.
 */
package com.sysalin.tv.ui.screens.player

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class ObserveDeviceLocalAspectModeCollector(
    private val controller: PlayerRuntimeController
) : FlowCollector<AspectMode> {
    override suspend fun emit(value: AspectMode) {
        val current = controller._uiState.value
        // Equal values are skipped, so repeated emissions log nothing and leave the state
        // untouched.
        if (current.aspectMode != value) {
            Log.d("PlayerViewModel", "Aspect mode restored from device-local prefs: ${current.aspectMode} -> $value")
            controller._uiState.update { it.copy(aspectMode = value) }
        }
    }
}
