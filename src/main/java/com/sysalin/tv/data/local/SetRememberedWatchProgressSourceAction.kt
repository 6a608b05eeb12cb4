/*
 * Edit action for a preferences transaction that stores the remembered watch progress source, or
 * clears it when the source is null.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal class SetRememberedWatchProgressSourceAction(
    private val source: WatchProgressSource?,
    private val store: TraktSettingsDataStore,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        if (source == null) {
            // Removing the key, rather than writing an empty value, leaves the preference unset.
            prefs.remove(store.rememberedWatchProgressSourceKey)
        } else {
            // Only the source's name string is persisted.
            prefs[store.rememberedWatchProgressSourceKey] = source.name
        }
    }
}
