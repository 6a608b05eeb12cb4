/*
 * Picks "trakt_settings" data by the given number and forwards every value WatchProgressSourceFlow
 * yields from it.
 */
package com.sysalin.tv.data.local

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class WatchProgressSourceLatest(private val store: TraktSettingsDataStore) {
    suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        val arg = (value as Number).toInt()
        // The factory is queried again on every invoke call.
        val flow = store.factory.get(arg, "trakt_settings").data
        collector.emitAll(WatchProgressSourceFlow(flow, store))
    }
}
