/*
 * Stores one device-wide switch for crash and error reporting in its own preferences file, apart
 * from the per-profile stores. Readers follow enabled, and setEnabled writes it.
 */
package com.sysalin.tv.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * A corrupt file is replaced with empty preferences, so reporting then reads as off.
 */
private val Context.sentrySettingsDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "sentry_settings",
    corruptionHandler = ReplaceFileCorruptionHandler { emptyPreferences() }
)

/** Whether crash and error reports are sent (a device setting, off until the user turns it on). */
class SentrySettingsDataStore(private val context: Context) {
    private val enabledKey = booleanPreferencesKey("sentry_enabled")

    // A missing key reads as false.
    val enabled: Flow<Boolean> = context.sentrySettingsDataStore.data.map { it[enabledKey] ?: false }

    suspend fun setEnabled(enabled: Boolean) {
        // Writes only this key, for the whole device, whichever profile is active.
        context.sentrySettingsDataStore.edit { it[enabledKey] = enabled }
    }
}
