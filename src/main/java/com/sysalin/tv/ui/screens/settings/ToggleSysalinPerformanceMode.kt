/*
 * Flips performance mode by negating the flag in the snapshot passed in, so false there stores
 * true.
 */
package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.data.local.PlayerSettings

internal suspend fun PlaybackSettingsViewModel.toggleSysalinPerformanceMode(
    settings: PlayerSettings,
) {
    setSysalinPerformanceModeEnabled(!settings.sysalinPerformanceModeEnabled)
}
