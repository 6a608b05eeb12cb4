package com.sysalin.tv.core.sync

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringSetPreferencesKey
import com.sysalin.tv.data.local.ProfileDataStoreFactory
import kotlinx.coroutines.flow.first

/**
 * Watch-state entries removed on this device whose removal the cloud has not taken yet, per
 * profile and [Kind]. A sync pass deletes them remotely instead of pulling them back.
 */
class WatchStateMutationStore(private val factory: ProfileDataStoreFactory) {
    /** Which synced list an entry key belongs to. */
    enum class Kind(internal val prefKey: String) {
        PROGRESS("removed_progress_keys"),
        WATCHED("removed_watched_keys"),
    }

    suspend fun recordRemoval(profileId: Int, kind: Kind, entryKey: String) {
        val key = stringSetPreferencesKey(kind.prefKey)
        factory.get(profileId, FEATURE).edit { it[key] = it[key].orEmpty() + entryKey }
    }

    suspend fun pendingRemovals(profileId: Int, kind: Kind): Set<String> =
        factory.get(profileId, FEATURE).data.first()[stringSetPreferencesKey(kind.prefKey)].orEmpty()

    suspend fun clearRemovals(profileId: Int, kind: Kind, entryKeys: Set<String>) {
        val key = stringSetPreferencesKey(kind.prefKey)
        factory.get(profileId, FEATURE).edit { it[key] = it[key].orEmpty() - entryKeys }
    }

    private companion object {
        const val FEATURE = "watch_state_mutations"
    }
}
