/*
 * Sets the transparent letterbox flag in the player UI state to the given value.
 */
package com.sysalin.tv.ui.screens.player

import kotlinx.coroutines.flow.update

internal fun PlayerRuntimeController.ObserveDeviceLocalTransparentLetterboxCollector(
    enabled: Boolean
) {
    _uiState.update {
        it.copy(transparentLetterbox = enabled)
    }
}
