package com.sysalin.tv

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Flow that forwards every Boolean from the upstream flow unchanged
class BooleanMapFlow(private val flow: Flow<Boolean>) : Flow<Boolean> {
    /**
     * Cold flow: each collect starts a fresh upstream collection, wrapping only this call's
     * collector.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(BooleanMapCollector(collector))
    }
}
