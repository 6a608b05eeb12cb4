package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the strings stored under the watched items key, or an empty set when nothing is stored.
 */
internal class ObserveAllItemsCollector(
    private val collector: FlowCollector<Set<String>>,
    private val preferences: WatchedItemsPreferences
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // A missing key yields an empty set rather than null, so downstream code never sees null.
        collector.emit(value[preferences.watchedItemsKey] ?: emptySet())
    }
}
