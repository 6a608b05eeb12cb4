/*
 * Inverts dv7ToDv81PreserveMappingEnabled as read from the given snapshot; for example, true in
 * the snapshot sets false.
 */
package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.data.local.PlayerSettings

internal suspend fun PlaybackSettingsViewModel.toggleDv7ToDv81PreserveMapping(settings: PlayerSettings) {
    setDv7ToDv81PreserveMappingEnabled(!settings.dv7ToDv81PreserveMappingEnabled)
}
