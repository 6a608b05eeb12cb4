package com.sysalin.tv.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * A corrupt or unreadable preferences file is replaced with empty preferences instead of failing
 * reads, so every debug setting falls back to its default.
 */
internal val Context.debugDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "debug_settings",
    corruptionHandler = ReplaceFileCorruptionHandler { emptyPreferences() }
)

/**
 * Developer settings of the device, kept in [debugDataStore]. Its settings are added with the
 * screens and repositories that read them.
 */
class DebugSettingsDataStore(private val context: Context) {
    internal val store: DataStore<Preferences>
        get() = context.debugDataStore
}
