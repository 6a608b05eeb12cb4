/*
 * Passes each upstream list on as its first element.
 */
package com.sysalin.tv.data.local

import kotlinx.coroutines.flow.FlowCollector

internal class FirstOrNullFlowCollector(
    private val downstream: FlowCollector<String?>
) : FlowCollector<List<String>> {
    override suspend fun emit(value: List<String>) {
        // An empty list emits null rather than being skipped.
        downstream.emit(value.firstOrNull())
    }
}
