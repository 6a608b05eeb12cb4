/*
 * Returns a suspend action that sets useForcedSubtitles to the opposite of the value held by the
 * passed settings object when it runs.
 */
package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.data.local.SubtitleStyleSettings

internal fun toggleUseForcedSubtitles(subtitleStyleSettings: SubtitleStyleSettings): suspend (PlaybackSettingsViewModel) -> Unit =
    { playbackSettingViewModel ->
        playbackSettingViewModel.setUseForcedSubtitles(!subtitleStyleSettings.useForcedSubtitles)
    }
