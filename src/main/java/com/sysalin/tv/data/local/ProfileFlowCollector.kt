/*
 * Sends each Preferences snapshot downstream after applying the given extract function, one output
 * per input, in upstream order.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

class ProfileFlowCollector(
    private val collector: FlowCollector<Any?>,
    private val extract: (Preferences) -> Any?
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        collector.emit(extract(value))
    }
}
