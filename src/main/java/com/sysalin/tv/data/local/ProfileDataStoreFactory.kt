package com.sysalin.tv.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStoreFile
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin

/**
 * Hands out one preferences DataStore per (profile, feature). The primary profile (id 1) keeps the
 * plain feature file name, so its data is the data the app had before profiles existed; every other
 * profile gets "<feature>_p<id>". A file has at most one live DataStore in the process.
 */
@Singleton
class ProfileDataStoreFactory @Inject constructor(
    @ApplicationContext private val context: Context
) {
    private val stores = ConcurrentHashMap<String, ScopedDataStore>()

    /** Files found corrupt and replaced by empty preferences since they were last looked at. */
    val corruptedFileNames: MutableSet<String> = ConcurrentHashMap.newKeySet()

    fun get(profileId: Int, feature: String): DataStore<Preferences> {
        val name = fileName(profileId, feature)
        return stores.computeIfAbsent(name) { create(it) }.store
    }

    /**
     * Closes every store of the profile and waits until they are shut, so the files can be deleted and
     * a profile created later under the same id starts from empty stores.
     */
    suspend fun clearProfile(profileId: Int) {
        val suffix = suffix(profileId)
        // The primary profile's files carry no suffix, so nothing of it is closed here.
        stores.keys.filter { it.endsWith(suffix) }.forEach { key ->
            stores.remove(key)?.job?.cancelAndJoin()
        }
    }

    private fun create(name: String): ScopedDataStore {
        val job = SupervisorJob()
        val scope = CoroutineScope(Dispatchers.IO + job)
        val store = PreferenceDataStoreFactory.create(
            corruptionHandler = ReplaceFileCorruptionHandler {
                corruptedFileNames += name
                emptyPreferences()
            },
            scope = scope,
            produceFile = { context.preferencesDataStoreFile(name) }
        )
        return ScopedDataStore(store, scope, job)
    }

    companion object {
        const val PRIMARY_PROFILE_ID = 1

        fun suffix(profileId: Int): String = "_p$profileId"

        fun fileName(profileId: Int, feature: String): String =
            if (profileId == PRIMARY_PROFILE_ID) feature else feature + suffix(profileId)
    }
}
