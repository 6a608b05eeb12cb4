/*
 * Persists stream badge settings through the stream badge data store and leaves the UI state
 * unchanged.
 */
package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.core.streams.StreamBadgeSettings

private suspend fun LayoutSettingsViewModel.saveStreamBadgeSettings(settings: StreamBadgeSettings) {
    streamBadgeSettingsDataStore.setSettings(settings)
}
