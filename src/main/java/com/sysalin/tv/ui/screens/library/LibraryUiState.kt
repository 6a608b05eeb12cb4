package com.sysalin.tv.ui.screens.library

import com.sysalin.tv.core.cloud.CloudLibraryItem
import com.sysalin.tv.core.cloud.CloudLibraryUiState

import com.sysalin.tv.core.tracking.TrackingListManagementCapabilities
import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.LibrarySourceMode

/**
 * What the library screen shows. [items] are the source's saved items as they came; [visibleItems]
 * are those of the selected type and watched filter, in the selected sort order.
 */
data class LibraryUiState(
    val sourceMode: LibrarySourceMode = LibrarySourceMode.LOCAL,
    val items: List<LibraryEntry> = emptyList(),
    val visibleItems: List<LibraryEntry> = emptyList(),
    val listTabs: List<LibraryListTab> = emptyList(),
    val selectedListKey: String? = null,
    val manageSelectedListKey: String? = null,
    val showManageLists: Boolean = false,
    val typeTabs: List<LibraryTypeTab> = emptyList(),
    val selectedTypeTab: LibraryTypeTab? = null,
    val availableSortOptions: List<LibrarySortOption> = LibrarySortOption.localOptions,
    val selectedSortOption: LibrarySortOption = LibrarySortOption.ADDED_DESC,
    val watchedFilter: LibraryWatchedFilter = LibraryWatchedFilter.ALL,
    val watchedMovieIds: Set<String> = emptySet(),
    val watchedSeriesIds: Set<String> = emptySet(),
    val isTrackingAuthenticated: Boolean = true,
    val isLoading: Boolean = true,
    val isEmpty: Boolean = false,
    val trackingCapabilities: TrackingListManagementCapabilities? = null,
    val supportsLocalFullLibraryImport: Boolean = false,
    val posterCardWidthDp: Int = 126,
    val posterCardCornerRadiusDp: Int = 12,
    val cloudLibrarySettingsVersion: Int = 0,
    val cloudLibrary: CloudLibraryUiState = CloudLibraryUiState(),
    val realDebridItems: List<CloudLibraryItem> = emptyList(),
    val debridItems: List<CloudLibraryItem> = emptyList(),
    val cloudItems: List<CloudLibraryItem> = emptyList(),
    /** What the cloud search field holds; [visibleCloudItems] are the cloud items whose name has it. */
    val cloudSearchQuery: String = "",
    val visibleCloudItems: List<CloudLibraryItem> = emptyList(),
    val selectedCloudProviderId: String? = null,
    val selectedCloudFolderId: String? = null,
    val cloudErrorMessage: String? = null,
    /** "itemKey:fileKey" of the cloud file being resolved to a link, or null. */
    val resolvingCloudFileKey: String? = null,
)
