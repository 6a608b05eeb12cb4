/*
 * Returns a suspend action that stores the negation of outlineEnabled, read from the given
 * settings object rather than the view model's state.
 */
package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.data.local.SubtitleStyleSettings

internal fun toggleSubtitleOutlineEnabled(subtitleStyleSettings: SubtitleStyleSettings): suspend (PlaybackSettingsViewModel) -> Unit =
    { playbackSettingViewModel ->
        playbackSettingViewModel.setSubtitleOutlineEnabled(!subtitleStyleSettings.outlineEnabled)
    }
