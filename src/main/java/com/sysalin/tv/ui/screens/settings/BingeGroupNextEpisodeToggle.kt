/*
 * Flips the prefer-binge-group-for-next-episode setting by sending the opposite of the captured
 * settings value to the view model.
 */
package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.data.local.PlayerSettings

class BingeGroupNextEpisodeToggle(private val settings: PlayerSettings) : suspend (PlaybackSettingsViewModel) -> Unit {
    override suspend fun invoke(model: PlaybackSettingsViewModel) {
        model.setStreamAutoPlayPreferBingeGroupForNextEpisode(!settings.streamAutoPlayPreferBingeGroupForNextEpisode)
    }
}
