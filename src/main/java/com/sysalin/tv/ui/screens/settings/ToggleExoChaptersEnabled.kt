/*
 * Toggles chapters by writing the inverse of settings.exoChaptersEnabled through
 * setExoChaptersEnabled.
 */
package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.data.local.PlayerSettings

suspend fun PlaybackSettingsViewModel.toggleExoChaptersEnabled(settings: PlayerSettings) {
    setExoChaptersEnabled(!settings.exoChaptersEnabled)
}
