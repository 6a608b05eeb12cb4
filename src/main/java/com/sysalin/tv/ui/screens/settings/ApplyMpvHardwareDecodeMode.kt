/*
 * Passes the chosen MpvHardwareDecodeMode unchanged to setMpvHardwareDecodeMode, suspending until
 * that call returns.
 */
package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.data.local.MpvHardwareDecodeMode

internal suspend fun PlaybackSettingsViewModel.applyMpvHardwareDecodeMode(mode: MpvHardwareDecodeMode) {
    setMpvHardwareDecodeMode(mode)
}
