/*
 * Toggles preloading of next-episode sources by writing the inverse of the value in the passed
 * settings.
 */
package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.data.local.PlayerSettings

suspend fun togglePreloadNextEpisodeSources(model: PlaybackSettingsViewModel, settings: PlayerSettings) {
    model.setPreloadNextEpisodeSources(!settings.preloadNextEpisodeSources)
}
