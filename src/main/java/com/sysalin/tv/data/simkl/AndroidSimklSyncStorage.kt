/*
 * Reads, writes and deletes one string per profile, always under the same key in the store the
 * factory returns for that profile and feature; the string is stored exactly as given.
 */
package com.sysalin.tv.data.simkl

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.sysalin.tv.data.local.ProfileDataStoreFactory
import kotlinx.coroutines.flow.first

/** The snapshot in the profile's "simkl_sync" DataStore. */
class AndroidSimklSyncStorage(
    private val factory: ProfileDataStoreFactory
) : SimklSyncStorage {
    private val snapshotKey = stringPreferencesKey("snapshot")

    /**
     * Reads the current value once instead of observing it; null when no snapshot was saved.
     */
    override suspend fun load(profileId: Int): String? = factory.get(profileId, FEATURE).data.first()[snapshotKey]

    override suspend fun save(profileId: Int, encoded: String) {
        factory.get(profileId, FEATURE).edit { it[snapshotKey] = encoded }
    }

    override suspend fun remove(profileId: Int) {
        factory.get(profileId, FEATURE).edit { it.remove(snapshotKey) }
    }

    private companion object {
        const val FEATURE = "simkl_sync"
    }
}
