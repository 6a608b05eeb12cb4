package com.sysalin.tv.ui.screens.collection

import com.sysalin.tv.data.remote.api.TmdbCollectionSearchResult
import com.sysalin.tv.data.remote.api.TmdbCompanySearchResult
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.FolderViewMode
import com.sysalin.tv.domain.model.TmdbCollectionFilters
import com.sysalin.tv.domain.model.TmdbCollectionMediaType
import com.sysalin.tv.domain.model.TmdbCollectionSource

/**
 * The collection editor: the collection's own fields, its folders, the folder being edited (a copy
 * that replaces the stored folder only on save) and the state of the source pickers.
 */
data class CollectionEditorUiState(
    val collectionId: String = "",
    val isNew: Boolean = true,
    val title: String = "",
    val backdropImageUrl: String = "",
    val pinToTop: Boolean = false,
    val focusGlowEnabled: Boolean = true,
    val viewMode: FolderViewMode = FolderViewMode.TABBED_GRID,
    val showAllTab: Boolean = true,
    val folders: List<CollectionFolder> = emptyList(),
    val focusedFolderId: String? = null,
    val editingFolder: CollectionFolder? = null,
    val showFolderEditor: Boolean = false,
    /** Catalogs that can be picked (search-only catalogs left out). */
    val availableCatalogs: List<AvailableCatalog> = emptyList(),
    /** Every installed catalog by [com.sysalin.tv.domain.model.collectionCatalogKey]. */
    val addonCatalogInfoByKey: Map<String, AvailableCatalog> = emptyMap(),
    val showCatalogPicker: Boolean = false,
    val showEmojiPicker: Boolean = false,
    val genrePickerSourceIndex: Int? = null,
    val showTmdbSourcePicker: Boolean = false,
    val editingTmdbSourceIndex: Int? = null,
    val tmdbBuilderMode: TmdbBuilderMode = TmdbBuilderMode.PRESETS,
    val tmdbInput: String = "",
    val tmdbTitleInput: String = "",
    val tmdbMediaType: TmdbCollectionMediaType = TmdbCollectionMediaType.MOVIE,
    val tmdbMediaBoth: Boolean = false,
    val tmdbSortBy: String? = TmdbCollectionSource.DEFAULT_SORT_BY,
    val tmdbFilters: TmdbCollectionFilters = TmdbCollectionFilters(),
    val tmdbCompanyResults: List<TmdbCompanySearchResult> = emptyList(),
    val tmdbCollectionResults: List<TmdbCollectionSearchResult> = emptyList(),
    val tmdbSearching: Boolean = false,
    val tmdbError: String? = null,
    val showTraktSourcePicker: Boolean = false,
    val editingTraktSourceIndex: Int? = null,
    val traktInput: String = "",
    val traktTitleInput: String = "",
    val traktMediaType: TmdbCollectionMediaType = TmdbCollectionMediaType.MOVIE,
    val traktMediaBoth: Boolean = false,
    val traktSortBy: String = "rank",
    val traktSortHow: String = "asc",
    val traktError: String? = null,
)
