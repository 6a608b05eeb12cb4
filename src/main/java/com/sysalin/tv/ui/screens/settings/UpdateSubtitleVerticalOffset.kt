/*
 * Hands the offset to setSubtitleVerticalOffset as given, with no clamping here.
 */
package com.sysalin.tv.ui.screens.settings

suspend fun PlaybackSettingsViewModel.updateSubtitleVerticalOffset(offset: Int) {
    setSubtitleVerticalOffset(offset)
}
