/*
 * Emits the random-episode flag for each preferences snapshot.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

class RandomEpisodeEnabledCollector(
    private val collector: FlowCollector<Boolean>,
    private val store: LayoutPreferenceDataStore
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // An unset key emits false, so downstream never sees null.
        collector.emit(value[store.randomEpisodeEnabledKey] ?: false)
    }
}
