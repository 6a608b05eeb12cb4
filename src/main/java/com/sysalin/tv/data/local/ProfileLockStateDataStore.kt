package com.sysalin.tv.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.json.JSONObject

// A corrupt file is replaced with empty preferences.
internal val Context.profileLockStateDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "profile_lock_state",
    corruptionHandler = ReplaceFileCorruptionHandler { emptyPreferences() }
)

/**
 * Device copy of which profiles have a PIN, keyed by profile id as text (the form the account's
 * lock states come in). The PIN itself is never kept here: it is set and checked by the account
 * service; this only tells the profile screen which profiles must ask for it. A profile missing
 * from the map has no PIN.
 */
@Singleton
class ProfileLockStateDataStore @Inject constructor(
    @ApplicationContext private val context: Context
) {
    private val dataStore = context.profileLockStateDataStore
    private val pinEnabledKey = stringPreferencesKey("pin_enabled_map")

    val pinEnabled: Flow<Map<String, Boolean>> = dataStore.data.map { prefs -> decode(prefs[pinEnabledKey]) }

    /** Replaces every known state with the account's current ones; profiles not listed lose theirs. */
    suspend fun replaceAll(states: Map<String, Boolean>) {
        dataStore.edit { prefs -> prefs[pinEnabledKey] = encode(states) }
    }

    suspend fun setPinEnabled(profileId: Int, enabled: Boolean) {
        dataStore.edit { prefs ->
            val states = decode(prefs[pinEnabledKey]).toMutableMap()
            states[profileId.toString()] = enabled
            prefs[pinEnabledKey] = encode(states)
        }
    }

    suspend fun clearAll() {
        dataStore.edit { prefs -> prefs.clear() }
    }

    private fun encode(states: Map<String, Boolean>): String =
        JSONObject().apply { states.forEach { (id, enabled) -> put(id, enabled) } }.toString()

    // An unreadable value counts as no PIN states known, as after a reset.
    private fun decode(raw: String?): Map<String, Boolean> {
        if (raw.isNullOrBlank()) return emptyMap()
        return runCatching {
            val json = JSONObject(raw)
            json.keys().asSequence().associateWith { key -> json.optBoolean(key, false) }
        }.getOrDefault(emptyMap())
    }
}
