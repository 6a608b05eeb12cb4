/*
 * Presents a preferences flow as a diagnostics flow. Every collect call starts a new upstream
 * collection and wraps the caller's collector in a fresh LastPlaybackDiagnosticsCollector.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences
import com.sysalin.tv.core.player.LastPlaybackDiagnostics
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LastPlaybackDiagnosticsFlow(
    private val upstream: Flow<Preferences>,
    private val store: PlayerSettingsDataStore
) : Flow<LastPlaybackDiagnostics> {
    override suspend fun collect(collector: FlowCollector<LastPlaybackDiagnostics>) {
        upstream.collect(LastPlaybackDiagnosticsCollector(collector, store))
    }
}
