/*
 * Maps the detail UI state flow to id and type pairs; each collect wraps the caller's collector so
 * states pass through LibraryStateMapCollector.
 */
package com.sysalin.tv.ui.screens.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LibraryStateMapFlow(
    private val upstream: Flow<MetaDetailsUiState>,
    private val model: MetaDetailsViewModel
) : Flow<Pair<String?, String?>> {
    override suspend fun collect(collector: FlowCollector<Pair<String?, String?>>) {
        upstream.collect(LibraryStateMapCollector(collector, model))
    }
}
