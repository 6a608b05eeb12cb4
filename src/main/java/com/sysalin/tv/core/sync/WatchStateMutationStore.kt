package com.sysalin.tv.core.sync

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringSetPreferencesKey
import com.sysalin.tv.data.local.ProfileDataStoreFactory
import kotlinx.coroutines.flow.first

/**
 * Watch-state entries removed on this device whose removal the cloud has not taken yet, per
 * profile. A sync pass deletes them remotely instead of pulling them back.
 */
class WatchStateMutationStore(private val factory: ProfileDataStoreFactory) {
    private val removedKey = stringSetPreferencesKey("removed_progress_keys")

    suspend fun recordRemoval(profileId: Int, entryKey: String) {
        factory.get(profileId, FEATURE).edit { it[removedKey] = it[removedKey].orEmpty() + entryKey }
    }

    suspend fun pendingRemovals(profileId: Int): Set<String> =
        factory.get(profileId, FEATURE).data.first()[removedKey].orEmpty()

    suspend fun clearRemovals(profileId: Int, entryKeys: Set<String>) {
        factory.get(profileId, FEATURE).edit { it[removedKey] = it[removedKey].orEmpty() - entryKeys }
    }

    private companion object {
        const val FEATURE = "watch_state_mutations"
    }
}
