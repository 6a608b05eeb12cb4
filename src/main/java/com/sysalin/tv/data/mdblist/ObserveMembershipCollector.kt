package com.sysalin.tv.data.mdblist

import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each library projection to the membership set of the item with [id] and [type].
 */
class ObserveMembershipCollector<T>(
    private val collector: FlowCollector<Set<String>>,
    private val id: String,
    private val type: String
) : FlowCollector<MdbListLibraryProjection> {
    /**
     * Emits once per upstream projection, so repeated equal sets are not deduplicated here.
     */
    override suspend fun emit(value: MdbListLibraryProjection) {
        collector.emit(value.membership(id, type))
    }
}
