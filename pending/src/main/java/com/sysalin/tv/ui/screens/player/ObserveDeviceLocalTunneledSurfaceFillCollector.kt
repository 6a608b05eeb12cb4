/*
 * Collects tunneled surface fill values from a device-local preference flow and copies each
 * changed value into the controller's UI state.
 */
package com.sysalin.tv.ui.screens.player

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class ObserveDeviceLocalTunneledSurfaceFillCollector(
    private val controller: PlayerRuntimeController
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        val current = controller._uiState.value
        // Equal values are skipped, so repeated emissions log nothing and leave the state
        // untouched.
        if (current.tunneledSurfaceFill != value) {
            Log.d("PlayerViewModel", "Tunneled surface fill restored from device-local prefs: $value")
            controller._uiState.update { it.copy(tunneledSurfaceFill = value) }
        }
    }
}
