/*
 * Performs the same per-number lookup as the other settings readers, wrapping the factory's data
 * flow in LibrarySourceModeFlow and forwarding all its emissions.
 */
package com.sysalin.tv.data.local

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class LibrarySourceModeLatest(private val store: TraktSettingsDataStore) {
    suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        val arg = (value as Number).toInt()
        val flow = store.factory.get(arg, "trakt_settings").data
        collector.emitAll(LibrarySourceModeFlow(flow, store))
    }
}
