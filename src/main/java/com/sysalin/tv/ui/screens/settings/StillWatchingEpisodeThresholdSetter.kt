/*
 * Stores a fixed episode threshold in the still-watching settings through the view model when
 * invoked.
 */
package com.sysalin.tv.ui.screens.settings

class StillWatchingEpisodeThresholdSetter(private val threshold: Int) : suspend (PlaybackSettingsViewModel) -> Unit {
    override suspend fun invoke(model: PlaybackSettingsViewModel) {
        model.setStillWatchingEpisodeThreshold(threshold)
    }
}
