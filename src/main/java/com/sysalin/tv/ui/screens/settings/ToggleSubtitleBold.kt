/*
 * Passes the inverse of the given style's bold flag to setSubtitleBold.
 */
package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.data.local.SubtitleStyleSettings

suspend fun PlaybackSettingsViewModel.toggleSubtitleBold(style: SubtitleStyleSettings) {
    setSubtitleBold(!style.bold)
}
