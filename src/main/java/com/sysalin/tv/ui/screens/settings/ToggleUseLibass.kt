/*
 * Returns a suspend action that inverts useLibass as read from the given player settings and
 * stores it through the view model.
 */
package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.data.local.PlayerSettings

internal fun toggleUseLibass(playerSettings: PlayerSettings): suspend (PlaybackSettingsViewModel) -> Unit =
    { playbackSettingViewModel ->
        playbackSettingViewModel.setUseLibass(!playerSettings.useLibass)
    }
