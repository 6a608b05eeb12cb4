/*
 * Maps each preferences snapshot to the performance-mode flag and forwards one Boolean for every
 * snapshot.
 */
package com.sysalin.tv.data.local

import android.os.Build
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class SysalinPerformanceModeCollector(
    private val collector: FlowCollector<Boolean>,
    private val store: PlayerSettingsDataStore
) : FlowCollector<Preferences> {
    /**
     * A missing key reads as false, so the flag stays off until it is stored as true, even on API
     * 26 and above.
     */
    override suspend fun emit(value: Preferences) {
        // Performance mode is only reported as enabled on API 26 and above.
        val enabled = (value[store.sysalinPerformanceModeEnabledKey] ?: false) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        collector.emit(enabled)
    }
}
