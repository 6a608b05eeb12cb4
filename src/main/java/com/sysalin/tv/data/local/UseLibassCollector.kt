/*
 * Forwards the libass flag from each preferences snapshot to the wrapped collector, emitting false
 * whenever the key is absent.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class UseLibassCollector(
    private val collector: FlowCollector<Boolean>,
    private val store: PlayerSettingsDataStore,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(
            value[store.useLibassKey] ?: false
        )
    }
}
