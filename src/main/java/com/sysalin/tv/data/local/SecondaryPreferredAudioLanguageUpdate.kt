/*
 * Sets or clears the secondary preferred audio language key inside a preferences edit, depending
 * on the language given at construction.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal class SecondaryPreferredAudioLanguageUpdate(
    private val language: String?,
    private val store: PlayerSettingsDataStore
) {
    suspend fun invoke(preferences: MutablePreferences) {
        // Null, empty or whitespace-only input becomes null here, so the key is removed instead of
        // storing a blank code.
        val code = language
            ?.takeIf { it.isNotBlank() }
            ?.let { store.normalizeSecondaryAudioLanguageCode(it) }
        if (code != null) {
            preferences[store.secondaryPreferredAudioLanguageKey] = code
        } else {
            preferences.remove(store.secondaryPreferredAudioLanguageKey)
        }
    }
}
