/*
 * Forwards the values NextUpFromFurthestEpisodeFlow produces over the "trakt_settings" data picked
 * by the incoming number.
 */
package com.sysalin.tv.data.local

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class NextUpFromFurthestEpisodeLatest(private val store: TraktSettingsDataStore) {
    suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        // The value must be a Number; toInt drops any fraction.
        val arg = (value as Number).toInt()
        val flow = store.factory.get(arg, "trakt_settings").data
        collector.emitAll(NextUpFromFurthestEpisodeFlow(flow, store))
    }
}
