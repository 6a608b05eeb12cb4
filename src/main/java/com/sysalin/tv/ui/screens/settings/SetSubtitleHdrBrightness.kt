/*
 * Returns a suspend action that hands the given HDR brightness to the view model's setter when
 * run.
 */
package com.sysalin.tv.ui.screens.settings

internal fun setSubtitleHdrBrightness(brightness: Int): suspend (PlaybackSettingsViewModel) -> Unit =
    { playbackSettingViewModel ->
        playbackSettingViewModel.setSubtitleHdrBrightness(brightness)
    }
