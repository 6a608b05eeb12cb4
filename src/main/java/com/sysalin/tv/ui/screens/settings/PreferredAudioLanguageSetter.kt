/*
 * Holds a language string and applies it as the preferred audio language on the view model when
 * invoked.
 */
package com.sysalin.tv.ui.screens.settings

internal class PreferredAudioLanguageSetter(
    val language: String
) : suspend (PlaybackSettingsViewModel) -> Unit {

    override suspend fun invoke(model: PlaybackSettingsViewModel) {
        model.setPreferredAudioLanguage(language)
    }
}
