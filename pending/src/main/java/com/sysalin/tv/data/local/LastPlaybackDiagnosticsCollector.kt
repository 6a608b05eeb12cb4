/*
 * Turns each preferences snapshot into a LastPlaybackDiagnostics value and passes it downstream,
 * so every upstream emission yields exactly one diagnostics emission.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences
import com.sysalin.tv.core.player.LastPlaybackDiagnostics
import kotlinx.coroutines.flow.FlowCollector

class LastPlaybackDiagnosticsCollector(
    private val collector: FlowCollector<LastPlaybackDiagnostics>,
    private val store: PlayerSettingsDataStore
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing or blank stored string falls back to EMPTY and is never handed to fromJson.
        val diagnostics = value[store.lastPlaybackDiagnosticsKey]
            ?.takeIf { it.isNotBlank() }
            ?.let { LastPlaybackDiagnostics.fromJson(it) }
            ?: LastPlaybackDiagnostics.EMPTY
        collector.emit(diagnostics)
    }
}
