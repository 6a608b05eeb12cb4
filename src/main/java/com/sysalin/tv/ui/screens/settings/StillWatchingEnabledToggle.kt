/*
 * Flips the still-watching prompt on or off by sending the opposite of the captured settings
 * value.
 */
package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.data.local.PlayerSettings

class StillWatchingEnabledToggle(private val settings: PlayerSettings) : suspend (PlaybackSettingsViewModel) -> Unit {
    override suspend fun invoke(model: PlaybackSettingsViewModel) {
        model.setStillWatchingEnabled(!settings.stillWatchingEnabled)
    }
}
