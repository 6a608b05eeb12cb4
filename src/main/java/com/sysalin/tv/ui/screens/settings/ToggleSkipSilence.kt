/*
 * Flips skip silence by saving the inverse of the snapshot's current value.
 */
package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.data.local.PlayerSettings

suspend fun toggleSkipSilence(
    model: PlaybackSettingsViewModel,
    settings: PlayerSettings,
) {
    model.setSkipSilence(!settings.skipSilence)
}
