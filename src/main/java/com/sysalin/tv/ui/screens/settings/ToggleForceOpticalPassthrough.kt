/*
 * Flips forced optical passthrough by saving the inverse of the given settings snapshot's flag.
 */
package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.data.local.PlayerSettings

suspend fun toggleForceOpticalPassthrough(
    model: PlaybackSettingsViewModel,
    settings: PlayerSettings,
) {
    model.setForceOpticalPassthrough(!settings.forceOpticalPassthrough)
}
