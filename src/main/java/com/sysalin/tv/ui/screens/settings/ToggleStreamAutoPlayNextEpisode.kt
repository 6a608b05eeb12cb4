/*
 * Toggles next-episode stream auto-play by saving the negation of the snapshot's current flag.
 */
package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.data.local.PlayerSettings

suspend fun toggleStreamAutoPlayNextEpisode(model: PlaybackSettingsViewModel, settings: PlayerSettings) {
    model.setStreamAutoPlayNextEpisodeEnabled(!settings.streamAutoPlayNextEpisodeEnabled)
}
