/*
 * Keeps each profile's set of fully watched series ids in that profile's preferences store. Reads
 * follow the active profile and switch stores whenever it changes. Writes go to whichever profile
 * is active when the call runs.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringSetPreferencesKey
import com.sysalin.tv.core.profile.ProfileManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

/** Ids of the series each profile has watched completely ("watched_series_state" store). */
class WatchedSeriesStateHolder(
    private val factory: ProfileDataStoreFactory,
    private val profileManager: ProfileManager
) {
    private val fullyWatchedSeriesIdsKey = stringSetPreferencesKey("fully_watched_series_ids")

    /**
     * transformLatest drops the previous profile's store as soon as activeProfileId emits, so the
     * flow never mixes two profiles' sets. A missing key reads as an empty set.
     */
    fun getFullyWatchedSeriesIds(): Flow<Set<String>> = profileManager.activeProfileId.transformLatest { id ->
        emitAll(factory.get(id, FEATURE).data.map { it[fullyWatchedSeriesIdsKey].orEmpty() })
    }

    suspend fun setSeriesFullyWatched(seriesId: String, fullyWatched: Boolean) {
        factory.get(profileManager.activeProfileId.value, FEATURE).edit { prefs ->
            val current = prefs[fullyWatchedSeriesIdsKey].orEmpty()
            // Adding an id that is already present, or removing one that is absent, leaves the
            // stored set unchanged.
            prefs[fullyWatchedSeriesIdsKey] = if (fullyWatched) current + seriesId else current - seriesId
        }
    }

    companion object {
        const val FEATURE = "watched_series_state"
    }
}
