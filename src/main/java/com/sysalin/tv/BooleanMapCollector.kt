/*
 * Wraps a Boolean collector, passing each emitted value through unchanged.
 */
package com.sysalin.tv

import kotlinx.coroutines.flow.FlowCollector

class BooleanMapCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Suspends until the wrapped collector finishes handling this value.
        collector.emit(value)
    }
}
