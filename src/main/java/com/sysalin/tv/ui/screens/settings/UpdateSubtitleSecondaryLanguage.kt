/*
 * Sets the secondary subtitle language, passing null through with no substitution.
 */
package com.sysalin.tv.ui.screens.settings

suspend fun PlaybackSettingsViewModel.updateSubtitleSecondaryLanguage(language: String?) {
    setSubtitleSecondaryLanguage(language)
}
