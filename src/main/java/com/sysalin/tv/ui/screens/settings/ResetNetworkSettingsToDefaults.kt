/*
 * Suspending shortcut that runs the receiver view model's network settings reset.
 */
package com.sysalin.tv.ui.screens.settings

private suspend fun PlaybackSettingsViewModel.resetNetworkSettingsToDefaults() {
    resetNetworkSettingsToDefaults()
}
