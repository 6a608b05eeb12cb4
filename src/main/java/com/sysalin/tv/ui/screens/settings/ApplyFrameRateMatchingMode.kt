/*
 * Passes the chosen FrameRateMatchingMode unchanged to setFrameRateMatchingMode, suspending until
 * that call returns.
 */
package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.data.local.FrameRateMatchingMode

internal suspend fun PlaybackSettingsViewModel.applyFrameRateMatchingMode(mode: FrameRateMatchingMode) {
    setFrameRateMatchingMode(mode)
}
