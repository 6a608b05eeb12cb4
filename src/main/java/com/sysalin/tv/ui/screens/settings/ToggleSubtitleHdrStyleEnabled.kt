/*
 * Returns a suspend action that reads hdrStyleEnabled from the passed settings when run and stores
 * its negation through the view model.
 */
package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.data.local.SubtitleStyleSettings

internal fun toggleSubtitleHdrStyleEnabled(subtitleStyleSettings: SubtitleStyleSettings): suspend (PlaybackSettingsViewModel) -> Unit =
    { playbackSettingViewModel ->
        playbackSettingViewModel.setSubtitleHdrStyleEnabled(!subtitleStyleSettings.hdrStyleEnabled)
    }
