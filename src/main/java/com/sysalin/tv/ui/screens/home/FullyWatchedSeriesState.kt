package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.data.local.WatchedSeriesStateHolder
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/**
 * The series the profile has watched completely ([fullyWatchedSeriesIds], from
 * [WatchedSeriesStateHolder]) and when each series' episode list was last checked against its
 * meta. A check is fresh for [VALIDATION_FRESH_MS]; within it a series found to have no next
 * episode is not looked up again.
 */
class FullyWatchedSeriesState(
    private val holder: WatchedSeriesStateHolder,
    scope: CoroutineScope,
) {
    val fullyWatchedSeriesIds: StateFlow<Set<String>> =
        holder.getFullyWatchedSeriesIds().stateIn(scope, SharingStarted.Eagerly, emptySet())

    private val validatedAtMs = ConcurrentHashMap<String, Long>()

    /** Records that the series' episode list was just checked. */
    fun markValidated(seriesId: String, now: Long = System.currentTimeMillis()) {
        validatedAtMs[seriesId] = now
    }

    fun isSeriesValidationFresh(seriesId: String, now: Long = System.currentTimeMillis()): Boolean =
        validatedAtMs[seriesId]?.let { now - it < VALIDATION_FRESH_MS } == true

    fun hasBeenValidated(seriesId: String): Boolean = validatedAtMs.containsKey(seriesId)

    /** The ids among [seriesIds] whose last check is missing or no longer fresh. */
    fun filterStaleIds(seriesIds: Set<String>, now: Long = System.currentTimeMillis()): Set<String> =
        seriesIds.filterTo(HashSet()) { !isSeriesValidationFresh(it, now) }

    /** Marks the series fully watched or not, as its last check found. */
    suspend fun setFullyWatched(seriesId: String, fullyWatched: Boolean) {
        if ((seriesId in fullyWatchedSeriesIds.value) != fullyWatched) holder.setSeriesFullyWatched(seriesId, fullyWatched)
    }

    private companion object {
        const val VALIDATION_FRESH_MS = 6L * 60 * 60 * 1000
    }
}
