package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first

/**
 * Per-profile state of the start-up sync, in the profile stores of [factory].
 * It records the last successful full pull, so StartupSyncService can skip one that is still fresh.
 */
class StartupSyncPreferences(private val factory: ProfileDataStoreFactory) {
    private val fullPullKeyKey = stringPreferencesKey("full_pull_key")
    private val fullPullAtMsKey = longPreferencesKey("full_pull_at_ms")

    /** When (epoch ms) the last full pull for [key] succeeded in [profileId]; 0 when never or for another key. */
    suspend fun lastFullPullAtMs(profileId: Int, key: String): Long {
        val prefs = factory.get(profileId, FEATURE).data.first()
        return if (prefs[fullPullKeyKey] == key) prefs[fullPullAtMsKey] ?: 0L else 0L
    }

    suspend fun setLastFullPull(profileId: Int, key: String, atMs: Long) {
        factory.get(profileId, FEATURE).edit {
            it[fullPullKeyKey] = key
            it[fullPullAtMsKey] = atMs
        }
    }

    companion object {
        const val FEATURE = "startup_sync"
    }
}
