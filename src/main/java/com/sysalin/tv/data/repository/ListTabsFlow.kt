/*
 * Turns a snapshot flow into a flow of tab lists; each collect starts its own upstream collection
 * through ListTabsCollector.
 */
package com.sysalin.tv.data.repository

import com.sysalin.tv.domain.model.LibraryListTab

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ListTabsFlow(
    private val upstream: Flow<TraktLibraryService.Snapshot>
) : Flow<List<LibraryListTab>> {
    override suspend fun collect(collector: FlowCollector<List<LibraryListTab>>) {
        upstream.collect(ListTabsCollector(collector))
    }
}
