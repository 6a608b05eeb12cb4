/*
 * Converts the Compose color to a packed ARGB Int for setSubtitleHdrTextColor, a suspend call.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

suspend fun PlaybackSettingsViewModel.updateSubtitleHdrTextColor(color: Color) {
    setSubtitleHdrTextColor(color.toArgb())
}
