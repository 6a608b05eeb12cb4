/*
 * Presents the performance-mode setting as a Boolean flow. Each collect starts its own upstream
 * collection through a new SysalinPerformanceModeCollector.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SysalinPerformanceModeFlow(
    private val upstream: Flow<Preferences>,
    private val store: PlayerSettingsDataStore
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(SysalinPerformanceModeCollector(collector, store))
    }
}
