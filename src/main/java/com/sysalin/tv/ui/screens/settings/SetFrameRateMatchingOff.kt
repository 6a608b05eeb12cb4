/*
 * Sets the view model's frame rate matching mode to FrameRateMatchingMode.OFF.
 */
package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.data.local.FrameRateMatchingMode

suspend fun PlaybackSettingsViewModel.setFrameRateMatchingOff() {
    setFrameRateMatchingMode(FrameRateMatchingMode.OFF)
}
