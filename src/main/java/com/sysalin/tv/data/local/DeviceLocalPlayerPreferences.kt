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

private val Context.deviceLocalPlayerDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "device_local_player",
    corruptionHandler = ReplaceFileCorruptionHandler { emptyPreferences() }
)

/**
 * Player preferences that belong to this device rather than to a profile (they are not synced).
 */
class DeviceLocalPlayerPreferences(private val context: Context) {
    private val transparentLetterboxKey = booleanPreferencesKey("transparent_letterbox")

    /** Whether the bars around a video that doesn't fill the screen are drawn transparent; off by default. */
    val transparentLetterbox: Flow<Boolean> =
        context.deviceLocalPlayerDataStore.data.map { it[transparentLetterboxKey] ?: false }

    suspend fun setTransparentLetterbox(enabled: Boolean) {
        context.deviceLocalPlayerDataStore.edit { it[transparentLetterboxKey] = enabled }
    }
}
