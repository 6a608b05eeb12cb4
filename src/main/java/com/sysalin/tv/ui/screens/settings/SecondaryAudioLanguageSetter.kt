/*
 * Holds a language string and, when invoked, stores it via setSecondaryPreferredAudioLanguage on
 * the given view model.
 */
package com.sysalin.tv.ui.screens.settings

internal class SecondaryAudioLanguageSetter(
    val language: String
) : suspend (PlaybackSettingsViewModel) -> Unit {

    override suspend fun invoke(model: PlaybackSettingsViewModel) {
        model.setSecondaryPreferredAudioLanguage(language)
    }
}
