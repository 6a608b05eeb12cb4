package com.sysalin.tv.ui.screens.search

import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.DiscoverLocation
import com.sysalin.tv.domain.model.MetaPreview

/**
 * The search screen: the typed [query], one result row per addon search catalog that answered,
 * title suggestions while typing, the recent searches ([firstEightItems]), the poster card
 * preferences, and the Discover browser (a catalog of one type, optionally one genre, paged).
 */
data class SearchUiState(
    val query: String = "",
    val catalogRows: List<CatalogRow> = emptyList(),
    val isSearching: Boolean = false,
    val hasSearched: Boolean = false,
    val suggestions: List<String> = emptyList(),
    val firstEightItems: List<String> = emptyList(),
    val flagWatchedEpisodeAsWatchedMovie: Boolean = false,
    val posterLabelsEnabled: Boolean = true,
    val posterAddonNameEnabled: Boolean = true,
    val posterCardWidthDp: Int = 126,
    val posterCardHeightDp: Int = 189,
    val posterCardCornerRadiusDp: Int = 12,
    val discoverLocation: DiscoverLocation = DiscoverLocation.IN_SEARCH,
    val discoverInitialized: Boolean = false,
    val isDiscoverLoading: Boolean = false,
    val isLoadingMoreDiscover: Boolean = false,
    val discoverCatalogs: List<DiscoverCatalog> = emptyList(),
    val selectedDiscoverType: String = "movie",
    val selectedDiscoverCatalogKey: String? = null,
    val selectedDiscoverGenre: String? = null,
    val discoverResults: List<MetaPreview> = emptyList(),
    val pendingDiscoverResults: List<MetaPreview> = emptyList(),
    val discoverHasMore: Boolean = true,
    val discoverPage: Int = 1,
)
