/*
 * Sets or clears the secondary subtitle language key within a preferences edit, based on the
 * language supplied at construction.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal class SubtitleSecondaryLanguageUpdate(
    private val language: String?,
    private val store: PlayerSettingsDataStore
) {
    suspend fun invoke(preferences: MutablePreferences) {
        // Blank or null input skips normalization and leads to removal, so an empty string is
        // never written under this key.
        val selectable = language
            ?.takeIf { it.isNotBlank() }
            ?.let { store.normalizeSelectableLanguageCode(it) }
        if (selectable != null) {
            preferences[store.subtitleSecondaryLanguageKey] = selectable
        } else {
            preferences.remove(store.subtitleSecondaryLanguageKey)
        }
    }
}
