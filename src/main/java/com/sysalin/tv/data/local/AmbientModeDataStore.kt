/*
 * Keeps ambient-mode settings per profile in a preferences DataStore that the factory supplies
 * under one feature name. Reads follow the active profile: settings switches to that profile's
 * store whenever the id changes and maps its preferences into AmbientModeSettings. Writes go
 * through store, which looks up the profile at call time, so an edit lands in whichever profile is
 * active at that moment.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.domain.model.AmbientModeSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import org.json.JSONArray

class AmbientModeDataStore(
    private val factory: ProfileDataStoreFactory,
    private val profileManager: ProfileManager
) {
    companion object {
        const val FEATURE = "ambient_mode_settings"
    }

    private val enabledKey = booleanPreferencesKey("ambient_enabled")
    private val timeoutMinutesKey = intPreferencesKey("ambient_timeout_minutes")
    private val catalogKeysKey = stringPreferencesKey("ambient_catalog_keys")

    /**
     * When the profile changes, flatMapLatest drops the old profile's flow. distinctUntilChanged
     * hides re-emits of equal settings. Missing values default to enabled true and a timeout of 5
     * minutes.
     */
    val settings: Flow<AmbientModeSettings> = profileManager.activeProfileId
        .flatMapLatest { profileId ->
            factory.get(profileId, FEATURE).data.map { prefs ->
                AmbientModeSettings(
                    enabled = prefs[enabledKey] ?: true,
                    timeoutMinutes = prefs[timeoutMinutesKey] ?: 5,
                    catalogKeys = decodeKeys(prefs[catalogKeysKey])
                )
            }
        }
        .distinctUntilChanged()

    /**
     * Keys are saved as a JSON array string. Null, blank or malformed input gives an empty list
     * instead of throwing.
     */
    private fun decodeKeys(raw: String?): List<String> {
        if (raw.isNullOrBlank()) return emptyList()
        return runCatching {
            val arr = JSONArray(raw)
            (0 until arr.length()).map { index -> arr.getString(index) }
        }.getOrDefault(emptyList())
    }

    /** The profile whose settings (and catalogs) are current. */
    val activeProfileId: StateFlow<Int> get() = profileManager.activeProfileId

    private val store get() = factory.get(profileManager.activeProfileId.value, FEATURE)

    suspend fun setEnabled(enabled: Boolean) {
        store.edit { it[enabledKey] = enabled }
    }

    suspend fun setTimeoutMinutes(minutes: Int) {
        store.edit { it[timeoutMinutesKey] = minutes }
    }

    suspend fun setCatalogKeys(keys: List<String>) {
        // Duplicates are removed before the cap of three, so ["a","b","a","c","d"] is stored as
        // ["a","b","c"].
        val trimmed = keys.distinct().take(3)
        store.edit { it[catalogKeysKey] = JSONArray(trimmed).toString() }
    }
}
