/*
 * Maps each Preferences snapshot from upstream to the next-up-from-furthest-episode flag, emitting
 * true whenever the key has not been stored.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class NextUpFromFurthestEpisodeFlow(
    private val upstream: Flow<Preferences>,
    private val store: TraktSettingsDataStore,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Every call to collect starts its own upstream collection and emits exactly one Boolean
        // per snapshot, including repeats of the same value.
        upstream.collect { prefs ->
            collector.emit(prefs[store.nextUpFromFurthestEpisodeKey] ?: true)
        }
    }
}
