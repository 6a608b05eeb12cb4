/*
 * Converts the Compose color to packed ARGB for setSubtitleTextColor, a suspend call.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

suspend fun PlaybackSettingsViewModel.updateSubtitleTextColor(color: Color) {
    setSubtitleTextColor(color.toArgb())
}
