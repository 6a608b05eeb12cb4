/*
 * Presents a FolderDetailUiState flow as a flow of flattened tab items, collecting the source
 * through a new TabItemsCollector each time.
 */
package com.sysalin.tv.ui.screens.collection

import com.sysalin.tv.domain.model.MetaPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TabItemsFlow(
    private val source: Flow<FolderDetailUiState>,
) : Flow<List<MetaPreview>> {
    override suspend fun collect(collector: FlowCollector<List<MetaPreview>>) {
        source.collect(TabItemsCollector(collector))
    }
}
