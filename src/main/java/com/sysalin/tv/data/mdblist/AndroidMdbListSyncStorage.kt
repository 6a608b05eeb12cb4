/*
 * Stores and loads one encoded MDBList sync string per profile, under a single key in that
 * profile's own DataStore.
 */
package com.sysalin.tv.data.mdblist

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.sysalin.tv.data.local.ProfileDataStoreFactory
import kotlinx.coroutines.flow.first

/** The encoded MDBList snapshot in the profile's "mdblist_sync" DataStore. */
class AndroidMdbListSyncStorage(
    private val factory: ProfileDataStoreFactory,
) {
    private val snapshotKey = stringPreferencesKey("snapshot")

    /**
     * Returns null when nothing has been saved for the profile; only the current value is read,
     * not a stream of updates.
     */
    suspend fun load(profileId: Int): String? = factory.get(profileId, FEATURE).data.first()[snapshotKey]

    suspend fun save(profileId: Int, encoded: String) {
        factory.get(profileId, FEATURE).edit { it[snapshotKey] = encoded }
    }

    private companion object {
        const val FEATURE = "mdblist_sync"
    }
}
