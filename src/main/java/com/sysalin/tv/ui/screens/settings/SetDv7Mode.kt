/*
 * Passes the chosen value straight to the playback view model's override setter.
 */
package com.sysalin.tv.ui.screens.settings

internal suspend fun setDv7Mode(playbackVm: PlaybackSettingsViewModel, value: Int) {
    playbackVm.setDv7LibdoviModeOverride(value)
}
