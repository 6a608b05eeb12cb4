package com.sysalin.tv.ui.screens.collection

import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.FolderViewMode

/**
 * One folder of a collection: a tab per source (after an "All" tab when the collection has one),
 * or the same rows one under another, as the collection's [viewMode] says. [movieWatchedStatus]
 * is keyed by homeItemStatusKey; [rows] are the loaded source rows the row layouts show.
 */
data class FolderDetailUiState(
    val collectionTitle: String = "",
    val folder: CollectionFolder? = null,
    val viewMode: FolderViewMode = FolderViewMode.TABBED_GRID,
    val tabs: List<FolderTab> = emptyList(),
    val selectedTabIndex: Int = 0,
    val hideUnreleasedContent: Boolean = false,
    val movieWatchedStatus: Map<String, Boolean> = emptyMap(),
    val rows: List<CatalogRow> = emptyList(),
    val isLoading: Boolean = true,
    val notFound: Boolean = false,
)
