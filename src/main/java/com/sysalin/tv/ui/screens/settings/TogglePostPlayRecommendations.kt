/*
 * Toggles post-play recommendations by writing the opposite of the flag in the given settings
 * snapshot.
 */
package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.data.local.PlayerSettings

suspend fun togglePostPlayRecommendations(model: PlaybackSettingsViewModel, settings: PlayerSettings) {
    model.setPostPlayRecommendationsEnabled(!settings.postPlayRecommendationsEnabled)
}
