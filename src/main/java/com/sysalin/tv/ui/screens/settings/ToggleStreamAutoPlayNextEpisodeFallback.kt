/*
 * Toggles the next-episode auto-play fallback; the new value negates the passed snapshot's flag
 * rather than a fresh read.
 */
package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.data.local.PlayerSettings

suspend fun toggleStreamAutoPlayNextEpisodeFallback(model: PlaybackSettingsViewModel, settings: PlayerSettings) {
    model.setStreamAutoPlayNextEpisodeFallbackEnabled(!settings.streamAutoPlayNextEpisodeFallbackEnabled)
}
