/*
 * Flattens every tab's catalog items into one list in tab order and forwards it downstream for
 * each emitted state.
 */
package com.sysalin.tv.ui.screens.collection

import com.sysalin.tv.domain.model.MetaPreview
import kotlinx.coroutines.flow.FlowCollector

class TabItemsCollector(
    private val downstream: FlowCollector<List<MetaPreview>>,
) : FlowCollector<FolderDetailUiState> {
    override suspend fun emit(value: FolderDetailUiState) {
        val items = value.tabs
            .flatMap { it.catalogRow?.items ?: emptyList() }
        downstream.emit(items)
    }
}
