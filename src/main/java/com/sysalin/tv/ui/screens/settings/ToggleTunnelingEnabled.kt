/*
 * Flips tunneling by saving the inverse of the snapshot's effectiveTunnelingEnabled value.
 */
package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.data.local.PlayerSettings

suspend fun toggleTunnelingEnabled(
    model: PlaybackSettingsViewModel,
    settings: PlayerSettings,
) {
    model.setTunnelingEnabled(!settings.effectiveTunnelingEnabled)
}
