/*
 * Flips the reuse-binge-group auto-play setting, sending the opposite of the captured settings
 * value to the view model.
 */
package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.data.local.PlayerSettings

class ReuseBingeGroupToggle(private val settings: PlayerSettings) : suspend (PlaybackSettingsViewModel) -> Unit {
    override suspend fun invoke(model: PlaybackSettingsViewModel) {
        model.setStreamAutoPlayReuseBingeGroup(!settings.streamAutoPlayReuseBingeGroup)
    }
}
