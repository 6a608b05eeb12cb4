/*
 * Sets the preferred subtitle language, sending null on as SUBTITLE_LANGUAGE_NONE.
 */
package com.sysalin.tv.ui.screens.settings

suspend fun PlaybackSettingsViewModel.updateSubtitlePreferredLanguage(language: String?) {
    setSubtitlePreferredLanguage(language ?: SUBTITLE_LANGUAGE_NONE)
}
