package com.sysalin.tv.ui.screens.detail

internal class LibraryStateMapCollector(
    private val downstream: kotlinx.coroutines.flow.FlowCollector<kotlin.Pair<kotlin.String?, kotlin.String?>>,
    private val model: MetaDetailsViewModel
) : kotlinx.coroutines.flow.FlowCollector<MetaDetailsUiState> {
    /**
     * Blank or null meta id/type falls back to the model's itemId/itemType, so either side may
     * still be null.
     */
    override suspend fun emit(state: MetaDetailsUiState) {
        // Falls back to the screen's own id/type when the loaded meta has none.
        val canonicalId = state.meta?.id?.takeIf { it.isNotBlank() } ?: model.itemId
        val canonicalType = state.meta?.apiType?.takeIf { it.isNotBlank() } ?: model.itemType
        downstream.emit(canonicalId to canonicalType)
    }
}
