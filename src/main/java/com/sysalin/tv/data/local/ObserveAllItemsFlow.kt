/*
 * Maps each Preferences snapshot to the watched items string set, emitting an empty set when the
 * key is absent.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ObserveAllItemsFlow(
    private val upstream: Flow<Preferences>,
    private val preferences: WatchedItemsPreferences
) : Flow<Set<String>> {

    override suspend fun collect(collector: FlowCollector<Set<String>>) {
        // Upstream is collected anew for each collector.
        upstream.collect(ObserveAllItemsCollector(collector, preferences))
    }
}
