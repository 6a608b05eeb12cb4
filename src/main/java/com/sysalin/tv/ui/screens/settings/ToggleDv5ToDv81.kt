/*
 * Flips dv5ToDv81Enabled by writing the negation of the passed snapshot's value, so that snapshot
 * must be current.
 */
package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.data.local.PlayerSettings

internal suspend fun PlaybackSettingsViewModel.toggleDv5ToDv81(settings: PlayerSettings) {
    setDv5ToDv81Enabled(!settings.dv5ToDv81Enabled)
}
