/*
 * Adapts a collector of tab lists to receive snapshots, emitting each snapshot's listTabs
 * downstream, one per snapshot.
 */
package com.sysalin.tv.data.repository

import com.sysalin.tv.domain.model.LibraryListTab

import kotlinx.coroutines.flow.FlowCollector

class ListTabsCollector(
    private val downstream: FlowCollector<List<LibraryListTab>>
) : FlowCollector<TraktLibraryService.Snapshot> {
    override suspend fun emit(value: TraktLibraryService.Snapshot) {
        downstream.emit(value.listTabs)
    }
}
