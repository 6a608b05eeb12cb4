/*
 * Converts the Compose color to a packed ARGB Int for setSubtitleOutlineColor, a suspend call.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

suspend fun PlaybackSettingsViewModel.updateSubtitleOutlineColor(color: Color) {
    setSubtitleOutlineColor(color.toArgb())
}
