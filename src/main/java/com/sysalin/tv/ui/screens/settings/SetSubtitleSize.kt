/*
 * Returns a suspend action that passes the given size straight to the view model's setter.
 */
package com.sysalin.tv.ui.screens.settings

internal fun setSubtitleSize(size: Int): suspend (PlaybackSettingsViewModel) -> Unit =
    { playbackSettingViewModel ->
        playbackSettingViewModel.setSubtitleSize(size)
    }
