/*
 * Forwards the chosen Dv7HandlingMode unchanged to setDv7HandlingMode, suspending until it
 * returns.
 */
package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.data.local.Dv7HandlingMode

internal suspend fun PlaybackSettingsViewModel.applyDv7HandlingMode(mode: Dv7HandlingMode) {
    setDv7HandlingMode(mode)
}
