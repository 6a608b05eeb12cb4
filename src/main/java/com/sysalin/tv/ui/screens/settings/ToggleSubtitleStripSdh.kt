/*
 * Returns a suspend action that, when run, stores the inverse of the given settings' stripSdh flag
 * through the view model.
 */
package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.data.local.SubtitleStyleSettings

internal fun toggleSubtitleStripSdh(subtitleStyleSettings: SubtitleStyleSettings): suspend (PlaybackSettingsViewModel) -> Unit =
    { playbackSettingViewModel ->
        playbackSettingViewModel.setSubtitleStripSdh(!subtitleStyleSettings.stripSdh)
    }
