package com.sysalin.tv.data.repository

import com.sysalin.tv.domain.model.LibraryEntry

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps each `upstream` snapshot to all of its library entries. */
class AllItemsSnapshotFlow(
    private val upstream: Flow<TraktLibraryService.Snapshot>
) : Flow<List<LibraryEntry>> {
    /**
     * Cold flow: each collection starts a fresh upstream collection and emits one entry list per
     * snapshot.
     */
    override suspend fun collect(collector: FlowCollector<List<LibraryEntry>>) {
        upstream.collect(AllItemsSnapshotCollector(collector))
    }
}
