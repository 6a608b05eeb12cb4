/*
 * Turns each upstream Preferences snapshot into the show-unaired-next-up flag, emitting true
 * whenever the key is missing.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ShowUnairedNextUpFlow(
    private val upstream: Flow<Preferences>,
    private val store: TraktSettingsDataStore,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collector starts a separate upstream collection and receives one value per
        // snapshot.
        upstream.collect { prefs ->
            collector.emit(prefs[store.showUnairedNextUpKey] ?: true)
        }
    }
}
