/*
 * Suspending wrapper that calls the view model's disableAfrAndResolution unchanged.
 */
package com.sysalin.tv.ui.screens.settings

suspend fun PlaybackSettingsViewModel.disableAfrAndResolutionAction() {
    disableAfrAndResolution()
}
