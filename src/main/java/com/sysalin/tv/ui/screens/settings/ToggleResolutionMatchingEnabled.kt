/*
 * Writes the inverse of the given settings' resolutionMatchingEnabled flag back through
 * setResolutionMatchingEnabled.
 */
package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.data.local.PlayerSettings

suspend fun PlaybackSettingsViewModel.toggleResolutionMatchingEnabled(settings: PlayerSettings) {
    setResolutionMatchingEnabled(!settings.resolutionMatchingEnabled)
}
