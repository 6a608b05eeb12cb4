/*
 * Turns each upstream Preferences snapshot into the show-meta-comments flag, emitting true when
 * the key is absent.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ShowMetaCommentsFlow(
    private val upstream: Flow<Preferences>,
    private val store: TraktSettingsDataStore,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collector runs its own upstream collection and receives one value per snapshot.
        upstream.collect { prefs ->
            collector.emit(prefs[store.showMetaCommentsKey] ?: true)
        }
    }
}
