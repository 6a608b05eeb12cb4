/*
 * Edit action for a preferences transaction that either stores or clears the remembered library
 * source mode, depending on whether a mode was given.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.MutablePreferences

import com.sysalin.tv.domain.model.LibrarySourceMode

internal class SetRememberedLibrarySourceModeAction(
    private val mode: LibrarySourceMode?,
    private val store: TraktSettingsDataStore,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        // Null removes the key entirely rather than writing a placeholder, so the preference reads
        // as unset afterwards.
        if (mode == null) {
            prefs.remove(store.rememberedLibrarySourceModeKey)
        } else {
            // Saved as the mode's name string.
            prefs[store.rememberedLibrarySourceModeKey] = mode.name
        }
    }
}
