/*
 * Presents an untyped flow as a Flow of SimklAnimeIdPreference by treating its elements as
 * DataStore Preferences and passing each collection to SimklAnimeIdPreferenceCollector.
 */
package com.sysalin.tv.data.local

import com.sysalin.tv.data.simkl.SimklAnimeIdPreference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SimklAnimeIdPreferenceFlow(
    private val flow: Flow<*>,
    private val store: TraktSettingsDataStore,
 ) : Flow<SimklAnimeIdPreference> {
    override suspend fun collect(collector: FlowCollector<SimklAnimeIdPreference>) {
        // This cast is unchecked, so a wrong element type only fails once an element is used as
        // Preferences.
        @Suppress("UNCHECKED_CAST")
        (flow as Flow<androidx.datastore.preferences.core.Preferences>).collect(SimklAnimeIdPreferenceCollector(collector, store))
    }
}
