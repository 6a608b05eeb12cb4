/*
 * Keeps each profile's debrid switches and a provider-to-API-key map in that profile's preferences
 * store, with the map held as a single JSON object string. Reading follows the active profile, and
 * writing replaces all three values together.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.domain.model.DebridSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import org.json.JSONObject

/** Debrid settings and provider API keys of each profile ("debrid_settings" store). */
class DebridSettingsDataStore(
    private val factory: ProfileDataStoreFactory,
    private val profileManager: ProfileManager
) {
    private val enabledKey = booleanPreferencesKey("debrid_enabled")
    private val cloudLibraryEnabledKey = booleanPreferencesKey("debrid_cloud_library_enabled")
    private val providerApiKeysKey = stringPreferencesKey("debrid_provider_api_keys")

    /**
     * transformLatest stops listening to the old profile's store as soon as the active id changes
     * and moves to the new one; missing values read as disabled, with the cloud library on.
     */
    val settings: Flow<DebridSettings> = profileManager.activeProfileId.transformLatest { id ->
        emitAll(factory.get(id, FEATURE).data.map { prefs ->
            DebridSettings(
                enabled = prefs[enabledKey] ?: false,
                cloudLibraryEnabled = prefs[cloudLibraryEnabledKey] ?: true,
                providerApiKeys = decodeKeys(prefs[providerApiKeysKey])
            )
        })
    }

    /**
     * The whole key map is overwritten, so a provider left out of settings loses its stored key;
     * for example {"rd":"abc","ad":""} is stored as {"rd":"abc"}.
     */
    suspend fun setSettings(settings: DebridSettings) {
        factory.get(profileManager.activeProfileId.value, FEATURE).edit { prefs ->
            prefs[enabledKey] = settings.enabled
            prefs[cloudLibraryEnabledKey] = settings.cloudLibraryEnabled
            // Blank keys are not kept.
            prefs[providerApiKeysKey] = JSONObject(settings.providerApiKeys.filterValues { it.isNotBlank() }).toString()
        }
    }

    /**
     * Null, blank or unreadable JSON gives an empty map, so a damaged value looks the same as
     * having no keys at all.
     */
    private fun decodeKeys(raw: String?): Map<String, String> {
        if (raw.isNullOrBlank()) return emptyMap()
        return runCatching {
            val json = JSONObject(raw)
            json.keys().asSequence().associateWith { json.getString(it) }
        }.getOrDefault(emptyMap())
    }

    companion object {
        const val FEATURE = "debrid_settings"
    }
}
