package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold flow: each preferences snapshot gives the stored watch-progress source; a missing or unknown
 * name gives the default.
 */
class WatchProgressSourceFlow(
    private val upstream: Flow<Preferences>,
    private val store: TraktSettingsDataStore
) : Flow<WatchProgressSource> {
    override suspend fun collect(collector: FlowCollector<WatchProgressSource>) {
        upstream.collect { prefs ->
            collector.emit(
                prefs[store.watchProgressSourceKey]
                    ?.let { name -> WatchProgressSource.entries.firstOrNull { it.name == name } }
                    ?: TraktSettingsDataStore.DEFAULT_WATCH_PROGRESS_SOURCE
            )
        }
    }
}
