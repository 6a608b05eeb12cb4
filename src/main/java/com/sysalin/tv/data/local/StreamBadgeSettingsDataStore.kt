/*
 * Keeps each profile's stream badge settings as one kotlinx.serialization JSON string in that
 * profile's store from ProfileDataStoreFactory. The settings flow restarts on the newly active
 * profile's store, and setSettings writes to the store of the profile active when it is called.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.core.streams.StreamBadgeSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.serialization.json.Json

/** Stream badge settings of each profile ("stream_badge_settings" store), kept as JSON. */
class StreamBadgeSettingsDataStore(
    private val factory: ProfileDataStoreFactory,
    private val profileManager: ProfileManager
) {
    /**
     * ignoreUnknownKeys lets stored JSON with extra fields still decode. encodeDefaults writes
     * every field, including those left at their default values.
     */
    private val json = Json { ignoreUnknownKeys = true; encodeDefaults = true }

    /** Missing or unreadable JSON reads as the default settings. */
    val settings: Flow<StreamBadgeSettings> = profileManager.activeProfileId.transformLatest { id ->
        emitAll(factory.get(id, FEATURE).data.map { prefs ->
            prefs[SETTINGS_KEY]?.let { raw -> runCatching { json.decodeFromString(StreamBadgeSettings.serializer(), raw) }.getOrNull() }
                ?: StreamBadgeSettings()
        })
    }

    /**
     * Replaces the whole stored object. The target profile is read once, when the call starts.
     */
    suspend fun setSettings(settings: StreamBadgeSettings) {
        factory.get(profileManager.activeProfileId.value, FEATURE).edit {
            it[SETTINGS_KEY] = json.encodeToString(StreamBadgeSettings.serializer(), settings)
        }
    }

    companion object {
        const val FEATURE = "stream_badge_settings"
        /**
         * The key has the same text as FEATURE, but they name different things: FEATURE names the
         * file, and this key names the entry inside it.
         */
        private val SETTINGS_KEY = stringPreferencesKey("stream_badge_settings")
    }
}
