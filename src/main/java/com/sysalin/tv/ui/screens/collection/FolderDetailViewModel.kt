/*
 * Runs the screen for one folder of a collection. `load` reads the collection and folder once,
 * turns each source into a tab, and may put an "All" tab first. It publishes the tabs in
 * `_uiState`, then starts one loader per source tab and feeds its results to a collector for that
 * tab index. A second coroutine started in `init` combines completed-movie ids, fully watched
 * series ids and the tabs' items, and hands each new combination to `WatchedStatusApplier`. Focus
 * and scroll events page further through a tab by marking its row as loading before the fetch, and
 * `rebuildAllTab` and `rebuildFollowLayoutState` build the merged tab and the row list from the
 * source tabs.
 */
package com.sysalin.tv.ui.screens.collection

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.R
import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.core.poster.CustomPosterScreen
import com.sysalin.tv.core.tmdb.TmdbCollectionSourceResolver
import com.sysalin.tv.core.tmdb.TmdbMetadataService
import com.sysalin.tv.core.tmdb.TmdbService
import com.sysalin.tv.core.tmdb.resolveSourceRow
import com.sysalin.tv.core.trakt.TraktPublicListSourceResolver
import com.sysalin.tv.core.util.hasNoReleaseInfo
import com.sysalin.tv.core.util.isUnreleased
import com.sysalin.tv.data.local.CollectionsDataStore
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.MDBListSettingsDataStore
import com.sysalin.tv.data.local.TmdbSettingsDataStore
import com.sysalin.tv.data.local.WatchedSeriesStateHolder
import com.sysalin.tv.data.repository.MDBListRepository
import com.sysalin.tv.data.trailer.TrailerService
import com.sysalin.tv.domain.model.AddonCatalogCollectionSource
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.CollectionSource
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.TmdbCollectionSource
import com.sysalin.tv.domain.model.TraktCollectionSource
import com.sysalin.tv.domain.model.catalogTypesMatch
import com.sysalin.tv.domain.model.skipStep
import com.sysalin.tv.domain.model.supportsExtra
import com.sysalin.tv.domain.repository.AddonRepository
import com.sysalin.tv.domain.repository.CatalogRepository
import com.sysalin.tv.domain.repository.MetaRepository
import com.sysalin.tv.domain.repository.WatchProgressRepository
import com.sysalin.tv.ui.components.posteroptions.PosterOptionsController
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.LocalDate
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

private const val TRAILER_PREVIEW_DEBOUNCE_MS = 180L

/**
 * Drops items that are unreleased as of today, and with `treatMissingDateAsUnreleased` also items
 * without release info; for example 20 items with 3 unreleased give a copy holding 17.
 */
internal fun CatalogRow.filteredForRelease(
    hideUnreleased: Boolean,
    treatMissingDateAsUnreleased: Boolean = false
): CatalogRow {
    // With hiding off, the row is returned as it is and no date check runs.
    if (!hideUnreleased) return this
    // The date is read once, so every item in this call is judged against the same day.
    val today = LocalDate.now()
    val filtered = items.filter { item ->
        !item.isUnreleased(today) &&
            !(treatMissingDateAsUnreleased && item.hasNoReleaseInfo())
    }
    // When nothing was removed the receiver itself is returned, so no copy is made.
    return if (filtered.size == items.size) this else copy(items = filtered)
}

/**
 * One folder of a collection (route arguments "collectionId" and "folderId"): each source becomes
 * a tab whose first page loads at once and whose further pages load as focus nears its end; the
 * "All" tab (when the collection shows one and the folder has several sources) merges them.
 */
@HiltViewModel
class FolderDetailViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    savedStateHandle: SavedStateHandle,
    private val collectionsDataStore: CollectionsDataStore,
    private val addonRepository: AddonRepository,
    internal val catalogRepository: CatalogRepository,
    internal val layoutPreferenceDataStore: LayoutPreferenceDataStore,
    private val watchProgressRepository: WatchProgressRepository,
    private val watchedSeriesStateHolder: WatchedSeriesStateHolder,
    private val tmdbService: TmdbService,
    private val tmdbMetadataService: TmdbMetadataService,
    private val tmdbSettingsDataStore: TmdbSettingsDataStore,
    private val mdbListRepository: MDBListRepository,
    private val mdbListSettingsDataStore: MDBListSettingsDataStore,
    internal val metaRepository: MetaRepository,
    private val trailerService: TrailerService,
    private val tmdbCollectionSourceResolver: TmdbCollectionSourceResolver,
    private val traktPublicListSourceResolver: TraktPublicListSourceResolver,
    private val posterOptionsController: PosterOptionsController,
) : ViewModel() {
    /**
     * A missing route argument becomes an empty string rather than null, so `load` still runs its
     * lookup with it.
     */
    private val collectionId: String = savedStateHandle.get<String>(ARG_COLLECTION_ID).orEmpty()
    private val folderId: String = savedStateHandle.get<String>(ARG_FOLDER_ID).orEmpty()

    /**
     * Internal so code elsewhere in the module can update it; screens only see the read-only
     * `uiState` below.
     */
    internal val _uiState = MutableStateFlow(FolderDetailUiState())
    val uiState: StateFlow<FolderDetailUiState> = _uiState.asStateFlow()

    /** The long-press options of the folder's posters. */
    val posterOptions: PosterOptionsController get() = posterOptionsController

    /**
     * Starts two coroutines in `viewModelScope`: the one-time `load`, and the watched-status
     * tracking, which keeps collecting for as long as the ViewModel lives.
     */
    init {
        viewModelScope.launch { load() }
        viewModelScope.launch {
            // Completed movies are progress entries with no episode, gathered as a set of content
            // ids; `distinctUntilChanged` keeps progress updates that leave the set unchanged from
            // triggering `combine` again.
            val watchedMovieIds = watchProgressRepository.allProgress
                .map { all -> all.filter { it.episode == null && it.isCompleted() }.mapTo(HashSet()) { it.contentId } }
                .distinctUntilChanged()
            // `combine` emits again whenever any of its three inputs changes, and the later
            // `distinctUntilChanged` skips a combined value equal to the one before it.
            combine(watchedMovieIds, watchedSeriesStateHolder.getFullyWatchedSeriesIds(), TabItemsFlow(_uiState), WatchedStatusCombiner()::invoke)
                .distinctUntilChanged().collect { WatchedStatusApplier(this@FolderDetailViewModel)(it) }
        }
    }

    private suspend fun load() {
        // Only the first snapshot of the collections is read, so later edits to the collection do
        // not refresh this screen.
        val collection = collectionsDataStore.collections.first().firstOrNull { it.id == collectionId }
        val folder = collection?.folders?.firstOrNull { it.id == folderId }
        // A missing collection and a missing folder both end here, and past this check
        // `collection` is known to be non-null.
        if (folder == null) {
            _uiState.update { it.copy(isLoading = false, notFound = true) }
            return
        }
        // The installed addons are read once and passed to both `tabOf` and `loadTab`, so labels
        // and fetches use the same list.
        val addons = addonRepository.getInstalledAddons().first()
        val sourceTabs = folder.sources.map { source -> tabOf(source, addons) }
        // The "All" tab appears only when the collection enables it and there are at least two
        // source tabs; it sits at index 0 and has no source.
        val tabs = if (collection.showAllTab && sourceTabs.size > 1) {
            listOf(FolderTab(label = appContext.getString(R.string.library_type_all), isAllTab = true)) + sourceTabs
        } else {
            sourceTabs
        }
        // `selectedTabIndex` 0 is the "All" tab when one exists, and `hideUnreleasedContent` is
        // taken once from its first value.
        _uiState.update {
            it.copy(
                collectionTitle = collection.title,
                folder = folder,
                viewMode = collection.viewMode,
                tabs = tabs,
                selectedTabIndex = 0,
                hideUnreleasedContent = layoutPreferenceDataStore.hideUnreleasedContent.first(),
                isLoading = false,
            )
        }
        // Tabs are published before any load starts, so each index given to `loadTab` matches its
        // position in `state.tabs`. The "All" tab is skipped because its source is null. Each
        // source gets its own coroutine, so a slow source does not hold back the others.
        tabs.forEachIndexed { index, tab ->
            val source = tab.source ?: return@forEachIndexed
            viewModelScope.launch { loadTab(index, source, addons) }
        }
    }

    /**
     * An addon tab is labelled with the catalog's name, or its id when the addon or catalog is not
     * installed, followed by the genre if set, as in "Popular · Drama". Trakt tabs keep empty type
     * labels.
     */
    private fun tabOf(source: CollectionSource, addons: List<com.sysalin.tv.domain.model.Addon>): FolderTab = when (source) {
        is AddonCatalogCollectionSource -> {
            val catalog = addons.firstOrNull { it.id == source.addonId }?.catalogs
                ?.firstOrNull { it.id == source.catalogId && catalogTypesMatch(it.apiType, source.type) }
            FolderTab(
                label = listOfNotNull(catalog?.name ?: source.catalogId, source.genre).joinToString(" · "),
                typeLabel = source.type,
                rawType = source.type,
                source = source,
            )
        }
        is TmdbCollectionSource -> FolderTab(label = source.title, typeLabel = source.mediaType.value, rawType = source.mediaType.value, source = source)
        is TraktCollectionSource -> FolderTab(label = source.title, source = source)
    }

    /**
     * Fetches the first page for tab `index`: an addon catalog starts at skip 0, and TMDB asks for
     * page 1 with no appending. A missing addon or catalog, and every Trakt source, yields an
     * Error through the tab's collector without any request.
     */
    private suspend fun loadTab(index: Int, source: CollectionSource, addons: List<com.sysalin.tv.domain.model.Addon>) {
        when (source) {
            is AddonCatalogCollectionSource -> {
                val addon = addons.firstOrNull { it.id == source.addonId }
                val catalog = addon?.catalogs?.firstOrNull { it.id == source.catalogId && catalogTypesMatch(it.apiType, source.type) }
                if (addon == null || catalog == null) {
                    AddonCatalogTabCollector(this, index).emit(NetworkResult.Error(appContext.getString(R.string.collections_addon_missing)))
                    return
                }
                catalogRepository.getCatalog(
                    addonBaseUrl = addon.baseUrl, addonId = addon.id, addonName = addon.displayName,
                    catalogId = catalog.id, catalogName = catalog.name, type = catalog.apiType,
                    skip = 0, skipStep = catalog.skipStep(),
                    extraArgs = source.genre?.let { mapOf("genre" to it) } ?: emptyMap(),
                    supportsSkip = catalog.supportsExtra("skip"),
                    customPosterScreen = CustomPosterScreen.COLLECTIONS,
                ).collect(AddonCatalogTabCollector(this, index))
            }
            is TmdbCollectionSource -> tmdbPage(source, page = 1).collect(TmdbSourceTabCollector(this, index, append = false))
            is TraktCollectionSource ->
                TraktTabCollector(this, index, append = false).emit(NetworkResult.Error(appContext.getString(R.string.collections_trakt_unavailable)))
        }
    }

    /**
     * A cold flow that emits exactly one result per collection. `CancellationException` is
     * rethrown so that cancelling the scope still stops the coroutine instead of becoming an
     * Error. Any other exception becomes an Error carrying its message, or the class name when the
     * message is null.
     */
    private fun tmdbPage(source: TmdbCollectionSource, page: Int) = flow<NetworkResult<CatalogRow>> {
        val result = try {
            NetworkResult.Success(tmdbCollectionSourceResolver.resolveSourceRow(source, page))
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            NetworkResult.Error(e.message ?: e.javaClass.simpleName, e)
        }
        emit(result)
    }

    fun selectTab(index: Int) {
        // An index outside the tab list leaves the state unchanged.
        _uiState.update { if (index in it.tabs.indices) it.copy(selectedTabIndex = index) else it }
    }

    /** The meta load of the focused item, replaced when focus moves on. */
    private var focusedMetaJob: Job? = null

    /**
     * Loads the focused item's meta ahead of a click (unless it is cached) and the next page of
     * tab [tabIndex] once focus reaches item [itemIndex] near its end.
     */
    fun onItemFocused(tabIndex: Int, itemIndex: Int) {
        // Stops when the tab index is invalid or the tab has no row yet.
        val row = _uiState.value.tabs.getOrNull(tabIndex)?.catalogRow ?: return
        val item = row.items.getOrNull(itemIndex)
        // Only uncached items start a meta load, and cancelling the previous job means that moving
        // focus quickly leaves at most one such load running from here.
        if (item != null && metaRepository.getCachedMeta(item.apiType, item.id) == null) {
            focusedMetaJob?.cancel()
            focusedMetaJob = viewModelScope.launch {
                // A flow that ends without a settled result leaves nothing to keep.
                try { loadFocusedMeta(item) } catch (_: NoSuchElementException) {}
            }
        }
        // With 20 items and a threshold of 6, focus on index 14 or later asks for more; the guards
        // in `loadMoreItems` keep repeated calls from starting extra loads.
        if (itemIndex < row.items.size - LOAD_MORE_THRESHOLD) return
        loadMoreItems(tabIndex)
    }

    /** Loads the next page of tab [tabIndex] (the tabbed grid asks once its end scrolls into view). */
    fun loadMoreItems(tabIndex: Int) {
        val tab = _uiState.value.tabs.getOrNull(tabIndex) ?: return
        val row = tab.catalogRow ?: return
        // The "All" tab never pages, and a row that is already loading or has no more pages is
        // left alone.
        if (tab.isAllTab || row.isLoading || !row.hasMore) return
        // The row is marked as loading before the coroutine starts, so the next call returns at
        // the guard above instead of fetching the same page again.
        _uiState.update { state ->
            state.copy(tabs = state.tabs.toMutableList().also { it[tabIndex] = tab.copy(catalogRow = row.copy(isLoading = true)) })
        }
        viewModelScope.launch {
            // Addon catalogs page through `loadMoreItemsPage` with the current row; TMDB asks for
            // `currentPage + 1` and appends; any other source does nothing here.
            when (val source = tab.source) {
                is AddonCatalogCollectionSource -> loadMoreItemsPage(row, tabIndex)
                is TmdbCollectionSource -> tmdbPage(source, row.currentPage + 1).collect(TmdbSourceTabCollector(this@FolderDetailViewModel, tabIndex, append = true))
                else -> Unit
            }
        }
    }

    /** The "All" tab: every source tab's items once each, in tab order; loading while any source is. */
    internal fun rebuildAllTab() {
        _uiState.update { state ->
            val allIndex = state.tabs.indexOfFirst { it.isAllTab }
            // Without an "All" tab the state is returned unchanged.
            if (allIndex < 0) return@update state
            val sourceTabs = state.tabs.filterNot { it.isAllTab }
            val seen = HashSet<String>()
            // Items are deduplicated by "apiType:id" and the first occurrence wins, so a title in
            // tabs 1 and 3 appears once, in tab 1's position.
            val items = sourceTabs.flatMap { it.catalogRow?.items.orEmpty() }.filter { seen.add("${it.apiType}:${it.id}") }
            // `hasMore` is false, so the merged row itself never pages; it grows only when this
            // rebuild runs again.
            val row = CatalogRow(
                addonId = collectionId, addonName = state.collectionTitle, addonBaseUrl = "",
                catalogId = folderId, catalogName = state.folder?.title.orEmpty(), type = ContentType.UNKNOWN,
                items = items, hasMore = false,
            )
            val tabs = state.tabs.toMutableList()
            // The "All" tab counts as loading while any source tab is loading.
            tabs[allIndex] = tabs[allIndex].copy(catalogRow = row, isLoading = sourceTabs.any { it.isLoading })
            state.copy(tabs = tabs)
        }
    }

    /** The rows the row layouts show: each source tab's row once it has items. */
    internal fun rebuildFollowLayoutState() {
        _uiState.update { state ->
            val rows = state.tabs.filterNot { it.isAllTab }.mapNotNull { tab -> tab.catalogRow?.takeIf { it.items.isNotEmpty() } }
            // Returning the same state when the rows are equal leaves `uiState` unchanged.
            if (rows == state.rows) state else state.copy(rows = rows)
        }
    }

    companion object {
        const val ARG_COLLECTION_ID = "collectionId"
        const val ARG_FOLDER_ID = "folderId"
        /**
         * The number of items from a row's end at which focus triggers the next page.
         */
        private const val LOAD_MORE_THRESHOLD = 6
    }
}
