/*
 * Stores an AnimeSkip client id per profile in that profile's "anime_skip_settings" store, always
 * reading and writing whichever profile is active.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.sysalin.tv.core.profile.ProfileManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

/** The AnimeSkip API client id of each profile; empty when none is set. */
class AnimeSkipSettingsDataStore(
    private val factory: ProfileDataStoreFactory,
    private val profileManager: ProfileManager
) {
    private val clientIdKey = stringPreferencesKey("anime_skip_client_id")

    /**
     * transformLatest drops the old profile's store when the active profile changes, so the flow
     * follows the current profile; an unset key reads as empty.
     */
    val clientId: Flow<String> = profileManager.activeProfileId.transformLatest { id ->
        emitAll(factory.get(id, FEATURE).data.map { it[clientIdKey].orEmpty() })
    }

    /** A blank id removes the stored one. */
    suspend fun setClientId(clientId: String) {
        factory.get(profileManager.activeProfileId.value, FEATURE).edit { prefs ->
            val trimmed = clientId.trim()
            // Trimming first means an all-space id removes the key instead of storing spaces.
            if (trimmed.isEmpty()) prefs.remove(clientIdKey) else prefs[clientIdKey] = trimmed
        }
    }

    companion object {
        const val FEATURE = "anime_skip_settings"
    }
}
