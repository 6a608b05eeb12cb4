/*
 * Flips downmix by saving the inverse of the snapshot's effectiveDownmixEnabled, not a raw stored
 * flag.
 */
package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.data.local.PlayerSettings

suspend fun toggleDownmixEnabled(
    model: PlaybackSettingsViewModel,
    settings: PlayerSettings,
) {
    model.setDownmixEnabled(!settings.effectiveDownmixEnabled)
}
