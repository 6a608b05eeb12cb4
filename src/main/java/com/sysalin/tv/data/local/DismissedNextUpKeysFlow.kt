/*
 * Exposes a preferences flow as a flow of dismissed next-up keys; each collect call runs its own
 * upstream collection through DismissedNextUpKeysCollector, one set per snapshot.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DismissedNextUpKeysFlow(
    private val upstream: Flow<Preferences>,
    private val store: TraktSettingsDataStore
) : Flow<Set<String>> {
    override suspend fun collect(collector: FlowCollector<Set<String>>) {
        upstream.collect(DismissedNextUpKeysCollector(collector, store))
    }
}
