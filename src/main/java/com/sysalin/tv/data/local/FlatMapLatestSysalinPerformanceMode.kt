/*
 * Emits whether performance mode is enabled for one value, reading that key from each
 * "player_settings" snapshot and treating a missing key as false.
 */
package com.sysalin.tv.data.local

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map

class FlatMapLatestSysalinPerformanceMode(
    private val store: PlayerSettingsDataStore,
) {
    suspend operator fun invoke(collector: FlowCollector<Boolean>, value: Int) {
        collector.emitAll(
            store.factory.get(value, "player_settings").data
                .map { prefs ->
                    prefs[store.sysalinPerformanceModeEnabledKey] ?: false
                }
        )
    }
}
