package com.sysalin.tv.ui.screens.search

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.core.poster.CustomPosterScreen
import com.sysalin.tv.core.util.filterReleasedItems
import com.sysalin.tv.data.local.DiscoverSelectionDataStore
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.SearchHistoryDataStore
import com.sysalin.tv.data.local.WatchedSeriesStateHolder
import com.sysalin.tv.data.mediaserver.ServerCatalog
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.CatalogDescriptor
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.skipStep
import com.sysalin.tv.domain.model.DiscoverLocation
import com.sysalin.tv.domain.model.catalogRowLegacyKey
import com.sysalin.tv.domain.model.enabledAddons
import com.sysalin.tv.domain.model.nextCatalogSkip
import com.sysalin.tv.domain.model.supportsExtra
import com.sysalin.tv.domain.repository.AddonRepository
import com.sysalin.tv.domain.repository.CatalogRepository
import com.sysalin.tv.domain.repository.MetaRepository
import com.sysalin.tv.domain.repository.WatchProgressRepository
import com.sysalin.tv.ui.components.posteroptions.PosterOptionsController
import com.sysalin.tv.ui.screens.iptv.normalizeSearch
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.LocalDate
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

fun resolveDiscoverCatalog(
    catalogs: List<DiscoverCatalog>,
    preferredKey: String?,
    currentKey: String?,
): DiscoverCatalog? {
    // Falls back from preferred key to current key to the first catalog; null only when the list
    // is empty.
    return catalogs.firstOrNull { it.key == preferredKey }
        ?: catalogs.firstOrNull { it.key == currentKey }
        ?: catalogs.firstOrNull()
}

/**
 * The search screen's model. A search asks every search catalog of every enabled addon (one job
 * a catalog; results of an older search are dropped by [searchGeneration]), keeps the answered
 * rows in [catalogsMap] and shows them in the addons' order; typing offers title suggestions from
 * the same catalogs; recent searches are kept by [SearchHistoryDataStore]; Discover pages through
 * one browsable catalog while it is shown in search.
 */
@HiltViewModel
class SearchViewModel @Inject constructor(
    internal val addonRepository: AddonRepository,
    internal val catalogRepository: CatalogRepository,
    internal val metaRepository: MetaRepository,
    internal val discoverSelectionDataStore: DiscoverSelectionDataStore,
    internal val layoutPreferenceDataStore: LayoutPreferenceDataStore,
    internal val searchHistoryDataStore: SearchHistoryDataStore,
    internal val watchProgressRepository: WatchProgressRepository,
    internal val watchedSeriesStateHolder: WatchedSeriesStateHolder,
    val posterOptions: PosterOptionsController,
    internal val serverCatalog: ServerCatalog,
    @ApplicationContext internal val context: Context,
) : ViewModel() {

    internal val _uiState = MutableStateFlow(SearchUiState())
    val uiState: StateFlow<SearchUiState> = _uiState.asStateFlow()

    /** Ids of the movies watched to the end, for the watched badge. */
    internal val _watchedMovieIds = MutableStateFlow<Set<String>>(emptySet())
    val watchedMovieIds: StateFlow<Set<String>> = _watchedMovieIds.asStateFlow()

    /** Ids of the series watched to the end, for the watched badge. */
    val watchedSeriesIds: StateFlow<Set<String>> = watchedSeriesStateHolder.getFullyWatchedSeriesIds()
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptySet())

    /** Rows of the current search, by row key. */
    internal val catalogsMap = ConcurrentHashMap<String, CatalogRow>()

    @Volatile internal var hideUnreleasedContent: Boolean = false
    @Volatile internal var revealBatchAfterNextDiscoverFetch: Boolean = false
    internal var discoverJob: Job? = null
    /** Whether Discover's first page failed (its addon down then): the screen shown again asks for it again. */
    @Volatile internal var discoverFirstPageFailed: Boolean = false
    /** Where Discover's last page ended (the protocol's skip of the next page); 0 when not known. */
    @Volatile private var discoverNextSkip: Int = 0

    /** Whether the screen saved a focused result to restore when it comes back. */
    var hasSavedSearchFocus: Boolean = false
        private set

    @Volatile private var searchGeneration: Long = 0L
    @Volatile private var searchTargets: List<Pair<Addon, CatalogDescriptor>> = emptyList()
    private val pendingSearchLoads = AtomicInteger(0)
    private val searchJobs = mutableListOf<Job>()
    private var suggestionJob: Job? = null
    private var rowsUpdateJob: Job? = null

    init {
        viewModelScope.launch {
            searchHistoryDataStore.recentSearches.collect { FirstEightItemsUpdater(this@SearchViewModel).invoke(it) }
        }
        viewModelScope.launch {
            val combiner = LayoutPrefsCombiner()
            val applier = LayoutPrefsApplier(this@SearchViewModel)
            combine(
                layoutPreferenceDataStore.posterCardWidthDp,
                layoutPreferenceDataStore.posterLabelsEnabled,
                layoutPreferenceDataStore.catalogAddonNameEnabled,
                layoutPreferenceDataStore.posterCardHeightDp,
                layoutPreferenceDataStore.posterCardCornerRadiusDp,
            ) { width, labels, addonName, height, radius -> combiner.invoke(width, labels, addonName, height, radius) }
                .distinctUntilChanged()
                .collect { applier.invoke(it) }
        }
        viewModelScope.launch {
            layoutPreferenceDataStore.hideUnreleasedContent.distinctUntilChanged()
                .collect { HideUnreleasedHandler(this@SearchViewModel).invoke(it) }
        }
        viewModelScope.launch {
            watchProgressRepository.allProgress
                .map { all -> all.filter { it.episode == null && it.isCompleted() }.mapTo(HashSet()) { it.contentId } }
                .distinctUntilChanged()
                .collect(WatchedMovieIdsCollector(this@SearchViewModel))
        }
        viewModelScope.launch {
            layoutPreferenceDataStore.discoverLocation.distinctUntilChanged().collect { location ->
                DiscoverLocationHandler(this@SearchViewModel).invoke(location)
                if (location != DiscoverLocation.OFF && !_uiState.value.discoverInitialized) loadDiscover(reset = true)
            }
        }
        viewModelScope.launch {
            // An addon installed or removed since Discover loaded (an addon link) loads it again from the installed catalogs;
            // a removed addon's result rows go.
            addonRepository.getInstalledAddons().collect { addons ->
                val kept = searchTargets.filter { (addon, _) -> addons.enabledAddons().any { it.baseUrl == addon.baseUrl } }
                if (kept.size != searchTargets.size) {
                    searchTargets = kept
                    scheduleCatalogRowsUpdate()
                }
                val state = _uiState.value
                val listed = { catalogs: List<DiscoverCatalog> -> catalogs.map { it.key to it.addon.baseUrl } }
                if (state.discoverInitialized && state.discoverLocation != DiscoverLocation.OFF &&
                    listed(discoverCatalogsOf(addons, state.selectedDiscoverType)) != listed(state.discoverCatalogs)
                ) loadDiscover(reset = true)
            }
        }
    }

    /** Discover's catalogs of [type]: the browsable catalogs of the enabled addons. */
    private fun discoverCatalogsOf(addons: List<Addon>, type: String): List<DiscoverCatalog> =
        addons.enabledAddons().flatMap { addon ->
            addon.catalogs.filter { !it.isSearchOnlyCatalog && it.apiType == type }.map { DiscoverCatalog(rowKey(addon, it), addon, it) }
        }

    private suspend fun currentSearchTargets(): List<Pair<Addon, CatalogDescriptor>> =
        addonRepository.getInstalledAddons().first().enabledAddons().flatMap { addon ->
            addon.catalogs.filter { it.supportsExtra("search") }.map { addon to it }
        }

    private fun rowKey(addon: Addon, catalog: CatalogDescriptor): String =
        catalogRowLegacyKey(addon.id, catalog.apiType, catalog.id)

    /** The query typed so far; from two characters on, suggestions are fetched after a short pause. */
    fun onQueryChange(query: String) {
        _uiState.update { it.copy(query = query) }
        suggestionJob?.cancel()
        val trimmed = query.trim()
        if (trimmed.length < 2) {
            _uiState.update { it.copy(suggestions = emptyList()) }
            return
        }
        suggestionJob = viewModelScope.launch {
            delay(SUGGESTION_DEBOUNCE_MS)
            val targets = currentSearchTargets()
            val namesByCatalog = ConcurrentHashMap<Int, List<String>>()
            val queryLower = normalizeSearch(trimmed)
            targets.forEachIndexed { index, (addon, catalog) ->
                launch { suggestionCatalogJob(addon, catalog, trimmed, namesByCatalog, index, targets, queryLower) }
            }
        }
    }

    /** Runs [query] against every search catalog and records it as a recent search. */
    fun performSearch(query: String) {
        val trimmed = query.trim()
        val generation = ++searchGeneration
        searchJobs.forEach { it.cancel() }
        searchJobs.clear()
        suggestionJob?.cancel()
        catalogsMap.clear()
        if (trimmed.isEmpty()) {
            _uiState.update { it.copy(query = query, catalogRows = emptyList(), isSearching = false, hasSearched = false, suggestions = emptyList()) }
            return
        }
        _uiState.update { it.copy(query = query, catalogRows = emptyList(), isSearching = true, hasSearched = true, suggestions = emptyList()) }
        searchJobs += viewModelScope.launch {
            performSearchRecentSave10(trimmed)
            val targets = currentSearchTargets()
            searchTargets = targets
            pendingSearchLoads.set(targets.size)
            if (targets.isEmpty()) {
                _uiState.update { it.copy(isSearching = false) }
                return@launch
            }
            for ((addon, catalog) in targets) {
                searchJobs += launch { performSearchCatalogJob(addon, catalog, trimmed, generation) }
            }
        }
    }

    /** One search catalog's answer for [query]; the last catalog to answer ends the searching state. */
    internal suspend fun loadCatalog(addon: Addon, catalog: CatalogDescriptor, query: String, generation: Long) {
        val key = rowKey(addon, catalog)
        try {
            catalogRepository.getCatalog(
                addonBaseUrl = addon.baseUrl,
                addonId = addon.id,
                addonName = addon.displayName,
                catalogId = catalog.id,
                catalogName = catalog.name,
                type = catalog.apiType,
                skip = 0,
                skipStep = catalog.skipStep(),
                extraArgs = mapOf("search" to query),
                supportsSkip = catalog.supportsExtra("skip"),
                customPosterScreen = CustomPosterScreen.SEARCH,
            ).first { it !is NetworkResult.Loading }.let { result ->
                if (result is NetworkResult.Success && isCurrentSearch(generation, query)) {
                    catalogsMap[key] = result.data
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.d(TAG, "Search catalog failed addon=${addon.id} catalog=${catalog.id}: ${e.message}")
        }
        // Counted per search run: typing meanwhile drops the answer but still ends the loading state.
        if (generation == searchGeneration && pendingSearchLoads.decrementAndGet() <= 0) {
            _uiState.update { it.copy(isSearching = false) }
        }
        scheduleCatalogRowsUpdate()
    }

    fun onEvent(event: SearchEvent) {
        when (event) {
            is SearchEvent.LoadMoreCatalog -> loadMoreCatalogItems(catalogRowLegacyKey(event.addonId, event.type, event.catalogId))
        }
    }

    /** Fetches the next page of a result row. */
    fun loadMoreCatalogItems(key: String) {
        val row = catalogsMap[key] ?: return
        if (!row.hasMore || row.isLoading) return
        val generation = searchGeneration
        val query = _uiState.value.query.trim()
        catalogsMap[key] = row.copy(isLoading = true)
        scheduleCatalogRowsUpdate()
        searchJobs += viewModelScope.launch {
            catalogRepository.getCatalog(
                addonBaseUrl = row.addonBaseUrl,
                addonId = row.addonId,
                addonName = row.addonName,
                catalogId = row.catalogId,
                catalogName = row.catalogName,
                type = row.apiType,
                skip = row.nextCatalogSkip(),
                skipStep = row.skipStep,
                // The row's own search: text typed since (not yet searched) must not page another query into it.
                extraArgs = row.extraArgs,
                supportsSkip = row.supportsSkip,
                customPosterScreen = CustomPosterScreen.SEARCH,
            ).collect(LoadMoreCatalogItemsCollector(this@SearchViewModel, generation, query, key))
        }
    }

    internal fun isCurrentSearch(generation: Long, query: String): Boolean =
        generation == searchGeneration && _uiState.value.query.trim() == query

    /** Ends a row's page load that added nothing; the row is this search's while no new search ran, whatever was typed since. */
    internal fun clearRowLoading(key: String, generation: Long) {
        if (generation != searchGeneration) return
        val row = catalogsMap[key] ?: return
        catalogsMap[key] = row.copy(isLoading = false)
        scheduleCatalogRowsUpdate()
    }

    /** Rebuilds the shown rows: the addons' catalog order, empty rows left out, unreleased titles hidden when asked. */
    internal fun scheduleCatalogRowsUpdate() {
        rowsUpdateJob?.cancel()
        rowsUpdateJob = viewModelScope.launch {
            val today = LocalDate.now()
            val hide = hideUnreleasedContent
            // An addon installed twice (same id, another URL) has one row key: its row shows once.
            val rows = searchTargets.map { (addon, catalog) -> rowKey(addon, catalog) }.distinct().mapNotNull { catalogsMap[it] }
                .map { if (hide) it.filterReleasedItems(today) else it }
                .filter { it.items.isNotEmpty() }
            _uiState.update { it.copy(catalogRows = rows) }
        }
    }

    /** The suggestion names in catalog order, once per name (ignoring case). */
    internal fun mergedCatalogNames(namesByCatalog: Map<Int, List<String>>, catalogCount: Int): List<String> {
        val seen = HashSet<String>()
        return (0 until catalogCount).flatMap { namesByCatalog[it].orEmpty() }
            .filter { it.isNotBlank() && seen.add(it.trim().lowercase()) }
    }

    /**
     * Names holding the query (accents and case aside, as the addons' search finds them), best first:
     * the name starting with it, then a word starting with it, then anywhere; at most eight.
     */
    internal fun rankedSuggestions(names: List<String>, queryLower: String): List<String> =
        names.mapNotNull { name ->
            val lower = normalizeSearch(name)
            val score = when {
                lower.startsWith(queryLower) -> 0
                lower.split(' ').any { it.startsWith(queryLower) } -> 1
                lower.contains(queryLower) -> 2
                else -> return@mapNotNull null
            }
            name to score
        }.sortedWith(::compareByScore).map { it.first }.take(MAX_SUGGESTIONS)

    /** Loads Discover's selected catalog: the first page on [reset], else the next one. */
    internal fun loadDiscover(reset: Boolean) {
        discoverJob?.cancel()
        // A next page shows 50 more titles than were visible (the rest wait as pending).
        if (!reset) revealBatchAfterNextDiscoverFetch = true else discoverFirstPageFailed = false
        discoverJob = viewModelScope.launch {
            val state = _uiState.value
            val catalogs = discoverCatalogsOf(addonRepository.getInstalledAddons().first(), state.selectedDiscoverType)
            val selected = resolveDiscoverCatalog(catalogs, state.selectedDiscoverCatalogKey, state.selectedDiscoverCatalogKey)
            _uiState.update {
                it.copy(
                    discoverInitialized = true,
                    discoverCatalogs = catalogs,
                    selectedDiscoverCatalogKey = selected?.key,
                    isDiscoverLoading = reset,
                    isLoadingMoreDiscover = !reset,
                    // A first page starts from nothing: no titles of a catalog listed before (an addon removed since).
                    discoverResults = if (reset) emptyList() else it.discoverResults,
                    pendingDiscoverResults = if (reset) emptyList() else it.pendingDiscoverResults,
                )
            }
            if (selected == null) {
                _uiState.update { it.copy(isDiscoverLoading = false, isLoadingMoreDiscover = false, discoverHasMore = false) }
                return@launch
            }
            val page = if (reset) 1 else state.discoverPage + 1
            val skipStep = selected.catalog.skipStep()
            // A catalog that must be given a genre (Cinemeta's by year) is asked for its first one.
            val genre = state.selectedDiscoverGenre
                ?: selected.catalog.extra.firstOrNull { it.isRequired && it.name.equals("genre", ignoreCase = true) }?.options?.firstOrNull()
            catalogRepository.getCatalog(
                addonBaseUrl = selected.addon.baseUrl,
                addonId = selected.addon.id,
                addonName = selected.addon.displayName,
                catalogId = selected.catalog.id,
                catalogName = selected.catalog.name,
                type = selected.catalog.apiType,
                // The next page starts after the titles the last one served, which may be fewer than a step.
                skip = if (!reset && discoverNextSkip > 0) discoverNextSkip else (page - 1) * skipStep,
                skipStep = skipStep,
                extraArgs = if (genre != null) mapOf("genre" to genre) else emptyMap(),
                supportsSkip = selected.catalog.supportsExtra("skip"),
            ).onEach { if (it is NetworkResult.Success) discoverNextSkip = it.data.nextSkip }.collect(
                DiscoverResultCollector(
                    this@SearchViewModel,
                    reset,
                    if (reset) 0 else state.discoverResults.size,
                    page,
                )
            )
        }
    }

    /** Discover's first page again, when it failed to load last time. */
    fun reloadFailedDiscover() {
        if (discoverFirstPageFailed && _uiState.value.discoverLocation != DiscoverLocation.OFF) loadDiscover(reset = true)
    }

    fun setHasSavedSearchFocus(saved: Boolean) {
        hasSavedSearchFocus = saved
    }

    /** Warms the meta cache for the focused result, so its details and backdrop open at once. */
    fun prefetchMetaOnFocus(id: String, type: String) {
        if (metaRepository.getCachedMeta(type, id) != null) return
        viewModelScope.launch {
            runCatching { metaRepository.getMetaFromPrimaryAddon(type, id).first { isMetaPrefetchReady(it) } }
        }
    }

    /** The backdrop of an item whose meta is cached, or null. */
    fun getCachedBackdrop(id: String, type: String): String? =
        metaRepository.getCachedMeta(type, id)?.backdropUrl

    /** The poster card settings the search screen shows, read together. */
    data class LayoutPrefs(
        val widthDp: Int,
        val labelsEnabled: Boolean,
        val addonNameEnabled: Boolean,
        val heightDp: Int,
        val cornerRadiusDp: Int,
    )

    private companion object {
        const val TAG = "SearchViewModel"
        const val SUGGESTION_DEBOUNCE_MS = 250L
        const val MAX_SUGGESTIONS = 8
    }
}
