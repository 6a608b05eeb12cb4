/*
 * Flips rememberAudioDelayPerDevice by saving the inverse of the value in the given snapshot.
 */
package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.data.local.PlayerSettings

suspend fun toggleRememberAudioDelayPerDevice(
    model: PlaybackSettingsViewModel,
    settings: PlayerSettings,
) {
    model.setRememberAudioDelayPerDevice(!settings.rememberAudioDelayPerDevice)
}
