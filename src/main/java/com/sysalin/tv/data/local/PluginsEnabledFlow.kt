/*
 * Turns each upstream preferences snapshot into the plugins-enabled flag, emitting true while the
 * key has never been written, so plugins start out enabled.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PluginsEnabledFlow(private val upstream: Flow<Preferences>, private val store: PluginDataStore) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect { prefs: Preferences ->
            collector.emit(prefs[store.pluginsEnabledKey] ?: true)
        }
    }
}
