/*
 * Turns library projections into membership sets for the item with id and type, one set per
 * upstream projection.
 */
package com.sysalin.tv.data.mdblist

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveMembershipFlow(
    private val upstream: Flow<MdbListLibraryProjection>,
    private val id: String,
    private val type: String
) : Flow<Set<String>> {
    override suspend fun collect(collector: FlowCollector<Set<String>>) {
        // Nothing runs until collected.
        upstream.collect(ObserveMembershipCollector<Set<String>>(collector, id, type))
    }
}
