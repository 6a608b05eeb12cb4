/*
 * Toggles VOD caching by writing the inverse of the snapshot's vodCacheEnabled value to the view
 * model.
 */
package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.data.local.PlayerSettings

internal suspend fun PlaybackSettingsViewModel.toggleVodCacheEnabled(
    settings: PlayerSettings,
) {
    setVodCacheEnabled(!settings.vodCacheEnabled)
}
