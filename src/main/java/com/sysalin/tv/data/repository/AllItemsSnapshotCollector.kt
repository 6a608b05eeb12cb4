/*
 * Adapts a collector of entry lists to receive snapshots, forwarding each snapshot's allEntries
 * downstream in arrival order.
 */
package com.sysalin.tv.data.repository

import com.sysalin.tv.domain.model.LibraryEntry

import kotlinx.coroutines.flow.FlowCollector

class AllItemsSnapshotCollector(
    private val downstream: FlowCollector<List<LibraryEntry>>
) : FlowCollector<TraktLibraryService.Snapshot> {
    override suspend fun emit(value: TraktLibraryService.Snapshot) {
        downstream.emit(value.allEntries)
    }
}
