/*
 * Returns a suspend action that flips showOnlyPreferredLanguages: when run, it reads the flag from
 * the given settings and passes the inverted value to the view model.
 */
package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.data.local.SubtitleStyleSettings

internal fun toggleSubtitleShowOnlyPreferredLanguages(subtitleStyleSettings: SubtitleStyleSettings): suspend (PlaybackSettingsViewModel) -> Unit =
    { playbackSettingViewModel ->
        playbackSettingViewModel.setSubtitleShowOnlyPreferredLanguages(!subtitleStyleSettings.showOnlyPreferredLanguages)
    }
