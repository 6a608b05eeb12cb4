package com.sysalin.tv.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Set of list ids that contain the item under `key`, taken from each snapshot.
 */
class MembershipFlow(
    private val upstream: Flow<TraktLibraryService.Snapshot>,
    private val key: String
) : Flow<Set<String>> {
    /**
     * Emits one set per upstream snapshot, so repeated identical sets are not filtered out.
     */
    override suspend fun collect(collector: FlowCollector<Set<String>>) {
        upstream.collect(MembershipCollector(collector, key))
    }
}
