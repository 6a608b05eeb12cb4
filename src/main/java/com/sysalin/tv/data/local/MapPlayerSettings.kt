/*
 * Adapts a preferences flow into a Flow<PlayerSettings>; each collect wraps its collector in
 * PlayerSettingsFlowCollector and starts a fresh collection of the source.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MapPlayerSettings(
    private val flow: Flow<Preferences>,
    private val store: PlayerSettingsDataStore,
) : Flow<PlayerSettings> {
    override suspend fun collect(collector: FlowCollector<PlayerSettings>) {
        flow.collect(PlayerSettingsFlowCollector(collector, store))
    }
}
