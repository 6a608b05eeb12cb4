/*
 * Flips keeping original audio on downmix by saving the inverse of the snapshot's current flag.
 */
package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.data.local.PlayerSettings

suspend fun toggleMaintainOriginalAudioOnDownmix(
    model: PlaybackSettingsViewModel,
    settings: PlayerSettings,
) {
    model.setMaintainOriginalAudioOnDownmix(!settings.maintainOriginalAudioOnDownmix)
}
