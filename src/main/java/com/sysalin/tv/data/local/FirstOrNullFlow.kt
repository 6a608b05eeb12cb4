/*
 * Turns a flow of string lists into a flow of each list's first element, or null when a list is
 * empty.
 */
package com.sysalin.tv.data.local

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FirstOrNullFlow(
    private val upstream: Flow<List<String>>
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(FirstOrNullFlowCollector(collector))
    }
}
