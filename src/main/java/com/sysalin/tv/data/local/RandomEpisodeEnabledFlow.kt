/*
 * Cold flow of the random-episode setting: each collect subscribes to the preferences flow and
 * wraps the collector in RandomEpisodeEnabledCollector.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RandomEpisodeEnabledFlow(
    private val flow: Flow<Preferences>,
    private val store: LayoutPreferenceDataStore
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(RandomEpisodeEnabledCollector(collector, store))
    }
}
