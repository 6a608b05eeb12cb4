/*
 * Turns the buffer engine on by passing true to the view model's setter.
 */
package com.sysalin.tv.ui.screens.settings

internal suspend fun PlaybackSettingsViewModel.enableBufferEngine() {
    setBufferEngineEnabled(true)
}
