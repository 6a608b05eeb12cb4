package com.sysalin.tv.ui.screens.library

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.R
import com.sysalin.tv.core.auth.AuthManager
import com.sysalin.tv.domain.model.AuthState
import com.sysalin.tv.core.cloud.CloudLibraryFile
import com.sysalin.tv.core.cloud.CloudLibraryItem
import com.sysalin.tv.core.cloud.CloudLibraryPlaybackInfo
import com.sysalin.tv.core.cloud.CloudLibraryPlaybackResult
import com.sysalin.tv.core.cloud.CloudLibraryPlaybackSessionStore
import com.sysalin.tv.core.cloud.CloudLibraryRepository
import com.sysalin.tv.core.iptv.ParentalControl
import com.sysalin.tv.core.iptv.XtreamId
import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.core.player.ExternalPlaybackMetadata
import com.sysalin.tv.core.player.ExternalPlaybackTracker
import com.sysalin.tv.core.player.ExternalPlayerInput
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.core.tracking.TrackingLibraryProvider
import com.sysalin.tv.core.tracking.TrackingLibraryProviderRegistry
import com.sysalin.tv.core.tracking.TrackingRefreshIntent
import com.sysalin.tv.core.tracking.getProviderId
import com.sysalin.tv.data.local.DebridSettingsDataStore
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.LibraryPreferences
import com.sysalin.tv.data.local.PlayerPreference
import com.sysalin.tv.data.local.PlayerSettingsDataStore
import com.sysalin.tv.data.local.WatchedSeriesStateHolder
import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.LibrarySourceMode
import com.sysalin.tv.domain.repository.LibraryRepository
import com.sysalin.tv.domain.repository.MetaRepository
import com.sysalin.tv.domain.repository.WatchProgressRepository
import com.sysalin.tv.ui.components.posteroptions.PosterOptionsController
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.text.Collator
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Types shown first, in this order; any other type follows. */
private val LIBRARY_TYPE_ORDER = listOf("movie", "series")

/**
 * The library screen: the saved items of the active source (the local library or a tracking
 * service's lists), filtered by type and watched state and sorted by the chosen option. The sort
 * and type choices are kept per profile in [LibraryPreferences].
 */
@HiltViewModel
class LibraryViewModel @Inject constructor(
    private val libraryRepository: LibraryRepository,
    private val cloudLibraryRepository: CloudLibraryRepository,
    private val cloudPlaybackSessionStore: CloudLibraryPlaybackSessionStore,
    private val externalPlaybackTracker: ExternalPlaybackTracker,
    private val playerSettingsDataStore: PlayerSettingsDataStore,
    private val metaRepository: MetaRepository,
    private val debridSettingsDataStore: DebridSettingsDataStore,
    private val layoutPreferenceDataStore: LayoutPreferenceDataStore,
    private val libraryPreferences: LibraryPreferences,
    private val authManager: AuthManager,
    internal val trackingProviderRegistry: TrackingLibraryProviderRegistry,
    private val watchProgressRepository: WatchProgressRepository,
    private val watchedSeriesStateHolder: WatchedSeriesStateHolder,
    internal val profileManager: ProfileManager,
    private val posterOptionsController: PosterOptionsController,
    @ApplicationContext internal val context: Context,
) : ViewModel() {

    /** One combined emission of everything the grid is built from, in the order it is combined. */
    data class DataBundle(
        val sourceMode: LibrarySourceMode,
        val isLoading: Boolean,
        val rawItems: List<LibraryEntry>,
        val listTabs: List<LibraryListTab>,
        val sortOptionKey: String?,
        val authState: AuthState,
        val isTrackingAuthenticated: Boolean,
        val savedSelectedListKey: String?,
        val savedTypeTabKey: String?,
    )

    /** Whether the cloud library is shown, and the cloud-capable accounts as "provider:key". */
    data class CloudLibrarySettingsSnapshot(
        val enabled: Boolean,
        val connectionKeys: List<String>,
    )

    /** The running listing of the cloud library, cancelled when the debrid settings change. */
    internal var cloudRefreshJob: Job? = null

    internal val _uiState = MutableStateFlow(LibraryUiState())
    val uiState: StateFlow<LibraryUiState> = _uiState.asStateFlow()

    internal val _watchedMovieIds = MutableStateFlow<Set<String>>(emptySet())
    val watchedMovieIds: StateFlow<Set<String>> = _watchedMovieIds.asStateFlow()

    private val _watchedSeriesIds = MutableStateFlow<Set<String>>(emptySet())
    val watchedSeriesIds: StateFlow<Set<String>> = _watchedSeriesIds.asStateFlow()

    /**
     * A sort chosen on this screen, with the profile that chose it; it wins over the stored sort
     * until the profile changes (the store answers later than the choice).
     */
    internal var selectedSortOverride: Pair<Int, LibrarySortOption>? = null

    /** The long-press options of the library's posters. */
    val posterOptions: PosterOptionsController get() = posterOptionsController

    init {
        viewModelScope.launch {
            CloudLibrarySettingsMapFlow(debridSettingsDataStore.settings).distinctUntilChanged().collect { snapshot ->
                applyCloudLibrarySettings(this@LibraryViewModel, snapshot)
                _uiState.update { withVisibleCloudItems(it) }
                if (snapshot.enabled && snapshot.connectionKeys.isNotEmpty()) refreshCloudLibrary()
            }
        }
        viewModelScope.launch { dataBundles().collect { LibraryDataBundleUpdater(this@LibraryViewModel)(it) } }
        viewModelScope.launch { profileManager.activeProfileId.collect(SortOverrideCollector(this@LibraryViewModel)) }
        viewModelScope.launch { ParentalControl.adultHidden.collect { _uiState.update { withVisibleItems(it) } } }
        viewModelScope.launch {
            watchProgressRepository.allProgress
                .map { all -> all.filter { it.episode == null && it.isCompleted() }.mapTo(HashSet()) { it.contentId } }
                .distinctUntilChanged()
                .collect(WatchedMovieIdsCollector(this@LibraryViewModel))
        }
        viewModelScope.launch {
            watchedSeriesStateHolder.getFullyWatchedSeriesIds().distinctUntilChanged().collect { ids ->
                _watchedSeriesIds.value = ids
                _uiState.update { withVisibleItems(it.copy(watchedSeriesIds = ids)) }
            }
        }
        viewModelScope.launch {
            // The posters follow the card size chosen in the layout settings.
            combine(layoutPreferenceDataStore.posterCardWidthDp, layoutPreferenceDataStore.posterCardCornerRadiusDp, ::layoutPreferencesPair)
                .distinctUntilChanged().collect { applyLayoutPreferences(this@LibraryViewModel, it) }
        }
    }

    private fun providerFor(mode: LibrarySourceMode): TrackingLibraryProvider? =
        mode.getProviderId()?.let { trackingProviderRegistry.provider(it) }

    @OptIn(ExperimentalCoroutinesApi::class)
    private fun dataBundles(): Flow<DataBundle> {
        val mode = libraryRepository.sourceMode.distinctUntilChanged()
        val flows: List<Flow<Any?>> = listOf(
            mode,
            libraryRepository.isSyncing,
            libraryRepository.libraryItems,
            libraryRepository.listTabs,
            libraryPreferences.sortOption,
            authManager.authState,
            mode.transformLatest { LibraryAuthFlowSelector(this@LibraryViewModel)(this, it) },
            libraryPreferences.lastSelectedList,
            libraryPreferences.lastSelectedType,
        )
        val transform = LibraryBundleTransform()
        return combineTransform(flows) { values -> transform(this, values) }
    }

    private fun allTypeTab(): LibraryTypeTab = LibraryTypeTab.all.copy(label = context.getString(R.string.library_type_all))

    /** "All" and then one tab per saved type, movies and series first. */
    private fun typeTabsOf(items: List<LibraryEntry>): List<LibraryTypeTab> {
        val types = items.map { it.type.lowercase() }.distinct().sortedWith(TypeOrderComparator(LIBRARY_TYPE_ORDER))
        return listOf(allTypeTab()) + types.map { type ->
            val label = when (type) {
                "movie" -> context.getString(R.string.type_movies)
                "series" -> context.getString(R.string.type_series)
                else -> type.replaceFirstChar { it.uppercase() }
            }
            LibraryTypeTab(key = type, label = label)
        }
    }

    /** [state] with its type tabs and visible items rebuilt from its items, filters and sort. */
    internal fun withVisibleItems(state: LibraryUiState): LibraryUiState {
        // An IPTV title parental control hides is left out, as from the IPTV lists (its Favoritos are these saved titles).
        val shown = state.items.filterNot { XtreamId.isXtream(it.id) && ParentalControl.blocks(it.name) }
        val typeTabs = typeTabsOf(shown)
        // A tab whose type is no longer saved shows everything rather than an empty grid.
        val typeKey = state.selectedTypeTab?.key
            ?.takeIf { key -> key == LibraryTypeTab.ALL_KEY || typeTabs.any { it.key == key } }
            ?: LibraryTypeTab.ALL_KEY
        val filtered = shown.filter { item ->
            (typeKey == LibraryTypeTab.ALL_KEY || item.type.equals(typeKey, ignoreCase = true)) &&
                when (state.watchedFilter) {
                    LibraryWatchedFilter.ALL -> true
                    LibraryWatchedFilter.WATCHED -> isWatched(state, item)
                    LibraryWatchedFilter.UNWATCHED -> !isWatched(state, item)
                }
        }
        val sorted = when (state.selectedSortOption) {
            LibrarySortOption.DEFAULT -> filtered
            LibrarySortOption.ADDED_DESC -> filtered.sortedByDescending { it.listedAt }
            LibrarySortOption.ADDED_ASC -> filtered.sortedBy { it.listedAt }
            LibrarySortOption.TITLE_ASC -> filtered.sortedWith(compareBy(Collator.getInstance()) { it.name })
        }
        return state.copy(typeTabs = typeTabs, visibleItems = sorted)
    }

    /** [state] with the cloud items whose name holds the search text (all of them for a blank search). */
    internal fun withVisibleCloudItems(state: LibraryUiState): LibraryUiState {
        val query = state.cloudSearchQuery.trim()
        val visible = if (query.isEmpty()) state.cloudItems else state.cloudItems.filter { it.name.contains(query, ignoreCase = true) }
        return if (visible == state.visibleCloudItems) state else state.copy(visibleCloudItems = visible)
    }

    fun onCloudSearchQueryChange(query: String) {
        _uiState.update { withVisibleCloudItems(it.copy(cloudSearchQuery = query)) }
    }

    private fun isWatched(state: LibraryUiState, item: LibraryEntry): Boolean =
        if (item.type.equals("series", ignoreCase = true) || item.type.equals("tv", ignoreCase = true)) {
            item.id in state.watchedSeriesIds
        } else {
            item.id in state.watchedMovieIds
        }

    fun onSortSelected(option: LibrarySortOption) {
        selectedSortOverride = profileManager.activeProfileId.value to option
        _uiState.update { withVisibleItems(it.copy(selectedSortOption = option)) }
        viewModelScope.launch { libraryPreferences.setSortOption(option.key) }
    }

    fun onTypeTabSelected(tab: LibraryTypeTab) {
        _uiState.update { withVisibleItems(it.copy(selectedTypeTab = tab)) }
        viewModelScope.launch { libraryPreferences.setLastSelectedType(tab.key) }
    }

    fun onWatchedFilterSelected(filter: LibraryWatchedFilter) {
        _uiState.update { withVisibleItems(it.copy(watchedFilter = filter)) }
    }

    /** Asks the source's tracking service for its lists again; the local library has nothing to refresh. */
    fun onRefresh() {
        val provider = providerFor(_uiState.value.sourceMode) ?: return
        viewModelScope.launch { runCatching { provider.refresh(TrackingRefreshIntent.USER_INITIATED) } }
    }

    fun onOpenManageLists() {
        _uiState.update { it.copy(showManageLists = true) }
    }

    fun onCloseManageLists() {
        _uiState.update { if (it.showManageLists) it.copy(showManageLists = false) else it }
    }

    /** The backdrop of an item whose meta is cached, or null. */
    fun getCachedBackdrop(id: String, type: String): String? =
        metaRepository.getCachedMeta(type, id)?.backdropUrl

    /** Loads the meta of a focused poster ahead of a click, unless it is cached. */
    fun prefetchMetaOnFocus(id: String, type: String) {
        if (metaRepository.getCachedMeta(type, id) != null) return
        viewModelScope.launch {
            runCatching { metaRepository.getMetaFromPrimaryAddon(type, id).first { it !is NetworkResult.Loading } }
        }
    }

    /** Lists the connected accounts' cloud files again; a failure keeps its message on screen. */
    fun refreshCloudLibrary() {
        cloudRefreshJob?.cancel()
        cloudRefreshJob = viewModelScope.launch {
            try {
                val items = cloudLibraryRepository.listItems()
                _uiState.update {
                    withVisibleCloudItems(
                        it.copy(
                            cloudItems = items,
                            cloudLibrary = it.cloudLibrary.copy(isEmpty = items.isEmpty()),
                            cloudErrorMessage = null,
                        )
                    )
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                _uiState.update { it.copy(cloudErrorMessage = e.message ?: e.javaClass.simpleName) }
            }
        }
    }

    /** Whether the profile plays in another player app (the player settings' choice). */
    internal suspend fun prefersExternalPlayer(): Boolean =
        playerSettingsDataStore.playerSettings.first().playerPreference == PlayerPreference.EXTERNAL

    /**
     * Hands the resolved cloud file to the user's player app, which the tracker follows as a
     * "cloud" item titled with the file's name; a message shows when no app takes the link.
     */
    suspend fun launchCloudPlaybackExternally(info: CloudLibraryPlaybackInfo, context: Context) {
        val metadata = ExternalPlaybackMetadata(
            contentId = info.item.stableKey,
            contentType = "cloud",
            contentName = info.item.name,
            poster = null,
            backdrop = null,
            logo = null,
            videoId = info.file.stableKey,
            season = null,
            episode = null,
            episodeTitle = info.file.name,
            year = null,
            profileId = profileManager.activeProfileId.value,
        )
        if (!externalPlaybackTracker.launch(context, ExternalPlayerInput(url = info.url), metadata)) {
            _uiState.update { it.copy(cloudErrorMessage = context.getString(R.string.stream_no_external_player)) }
        }
    }

    fun onCloudItemHasNoPlayableFiles() {
        _uiState.update { it.copy(cloudErrorMessage = context.getString(R.string.cloud_library_no_playable_files)) }
    }

    /**
     * Resolves [file] of [item] to its link and hands it to [onReady]; one file resolves at a
     * time, and a failure shows its message.
     */
    fun resolveCloudPlayback(
        item: CloudLibraryItem,
        file: CloudLibraryFile,
        onReady: (CloudLibraryPlaybackInfo) -> Unit,
    ) {
        if (_uiState.value.resolvingCloudFileKey != null) return
        _uiState.update { it.copy(resolvingCloudFileKey = "${item.stableKey}:${file.stableKey}", cloudErrorMessage = null) }
        viewModelScope.launch {
            val result = try {
                cloudLibraryRepository.resolvePlayback(item, file)
            } finally {
                _uiState.update { it.copy(resolvingCloudFileKey = null) }
            }
            when (result) {
                is CloudLibraryPlaybackResult.Success -> onReady(result.info)
                is CloudLibraryPlaybackResult.Error -> _uiState.update { it.copy(cloudErrorMessage = result.message) }
            }
        }
    }
}
