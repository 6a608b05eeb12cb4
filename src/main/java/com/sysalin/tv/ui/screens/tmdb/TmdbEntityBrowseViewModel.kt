/*
 * Loads a TMDB company or network's rails for the browse screen and pages each rail on demand. The
 * route arguments are parsed once from SavedStateHandle. load fetches every rail's first page in
 * the settings' TMDB language and publishes Loading, Success or Error through uiState. loadMore
 * marks one rail as loading, fetches its next page and merges it through updateRail, which
 * rewrites only the matching rail inside the current Success state. The watched movie ids, watched
 * series ids and poster style are eagerly started StateFlows, so the screen has values at once.
 */
package com.sysalin.tv.ui.screens.tmdb

import android.content.Context
import androidx.compose.ui.unit.dp
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.R
import com.sysalin.tv.core.tmdb.TmdbEntityKind
import com.sysalin.tv.core.tmdb.TmdbEntityMediaType
import com.sysalin.tv.core.tmdb.TmdbEntityRailType
import com.sysalin.tv.core.tmdb.TmdbMetadataService
import com.sysalin.tv.core.tmdb.fetchEntityBrowse
import com.sysalin.tv.core.tmdb.fetchEntityRailPage
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.TmdbSettingsDataStore
import com.sysalin.tv.data.local.WatchedSeriesStateHolder
import com.sysalin.tv.domain.repository.WatchProgressRepository
import com.sysalin.tv.ui.components.PosterCardDefaults
import com.sysalin.tv.ui.components.PosterCardStyle
import com.sysalin.tv.ui.components.posteroptions.PosterOptionsController
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The page of a TMDB production company or TV network (route arguments [ENTITY_KIND_ARG] "company"
 * or "network", [ENTITY_ID_ARG] its TMDB id, [ENTITY_NAME_ARG] its name): rails of its titles in
 * the profile's TMDB language, each paged on as it is scrolled.
 */
@HiltViewModel
class TmdbEntityBrowseViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val tmdbMetadataService: TmdbMetadataService,
    private val tmdbSettingsDataStore: TmdbSettingsDataStore,
    watchProgressRepository: WatchProgressRepository,
    watchedSeriesStateHolder: WatchedSeriesStateHolder,
    layoutPreferenceDataStore: LayoutPreferenceDataStore,
    /** The long-press options of the rails' posters. */
    val posterOptions: PosterOptionsController,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Arguments are read as Any and turned into strings, so a stored Int or String both parse. For
     * the id, " 42 " gives 42 and "abc" gives null. A null kind or id leads load straight to the
     * error state.
     */
    private val kind: TmdbEntityKind? = TmdbEntityKind.fromValue(savedStateHandle.get<Any>(ENTITY_KIND_ARG)?.toString())
    private val entityId: Int? = savedStateHandle.get<Any>(ENTITY_ID_ARG)?.toString()?.trim()?.toIntOrNull()
    /**
     * A missing name becomes an empty string.
     */
    private val entityName: String = savedStateHandle.get<Any>(ENTITY_NAME_ARG)?.toString().orEmpty()

    private val _uiState = MutableStateFlow<TmdbEntityBrowseUiState>(TmdbEntityBrowseUiState.Loading)
    internal val uiState: StateFlow<TmdbEntityBrowseUiState> = _uiState.asStateFlow()

    /** Ids of the movies watched to the end. */
    val watchedMovieIds: StateFlow<Set<String>> = watchProgressRepository.allProgress
        .map { all -> all.filter { it.episode == null && it.isCompleted() }.mapTo(HashSet()) { it.contentId } }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptySet())

    /** Ids of the series watched to the end. */
    val watchedSeriesIds: StateFlow<Set<String>> = watchedSeriesStateHolder.getFullyWatchedSeriesIds()
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptySet())

    /** The poster card size and corners the layout settings store. */
    val posterCardStyle: StateFlow<PosterCardStyle> = combine(
        layoutPreferenceDataStore.posterCardWidthDp,
        layoutPreferenceDataStore.posterCardHeightDp,
        layoutPreferenceDataStore.posterCardCornerRadiusDp,
    ) { width, height, cornerRadius -> PosterCardStyle(width = width.dp, height = height.dp, cornerRadius = cornerRadius.dp) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, PosterCardDefaults.Style)

    /**
     * Only the first-page load is kept here, so a reload can cancel it. loadMore coroutines are
     * not kept.
     */
    private var loadJob: Job? = null

    init {
        load()
    }

    /** Loads (or, after an error, reloads) the first page of every rail. */
    fun load() {
        // Cancelling first stops an older, slower load from overwriting the result of a retry.
        loadJob?.cancel()
        val entityKind = kind
        val id = entityId
        // Bad route arguments fail at once, with no service call.
        if (entityKind == null || id == null) {
            _uiState.value = TmdbEntityBrowseUiState.Error(context.getString(R.string.tmdb_entity_error))
            return
        }
        _uiState.value = TmdbEntityBrowseUiState.Loading
        loadJob = viewModelScope.launch {
            _uiState.value = try {
                // first() reads the language once, at load time; a later change to the setting
                // does not reload the page.
                val language = tmdbSettingsDataStore.getSettings().first().language
                TmdbEntityBrowseUiState.Success(tmdbMetadataService.fetchEntityBrowse(entityKind, id, entityName, language))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // A null or blank exception message falls back to the generic error text.
                TmdbEntityBrowseUiState.Error(e.message?.takeIf { it.isNotBlank() } ?: context.getString(R.string.tmdb_entity_error))
            }
        }
    }

    /**
     * Appends the next page of the rail of [mediaType] and [railType]; does nothing while that rail
     * is loading or has no more pages. A failed page leaves the rail as it was, open to another try.
     */
    fun loadMore(mediaType: TmdbEntityMediaType, railType: TmdbEntityRailType) {
        val entityKind = kind ?: return
        val id = entityId ?: return
        // Runs only in Success; a request made during Loading or Error is dropped, not queued.
        val data = (_uiState.value as? TmdbEntityBrowseUiState.Success)?.data ?: return
        val rail = data.rails.firstOrNull { it.mediaType == mediaType && it.railType == railType } ?: return
        // isLoading is set below, before the coroutine starts, so a second call for the same rail
        // returns here until the page lands.
        if (rail.isLoading || !rail.hasMore) return
        updateRail(mediaType, railType) { it.copy(isLoading = true) }
        viewModelScope.launch {
            val next = try {
                val language = tmdbSettingsDataStore.getSettings().first().language
                // The page number comes from the snapshot taken above; for example, after page 2
                // it asks for page 3.
                tmdbMetadataService.fetchEntityRailPage(entityKind, id, mediaType, railType, rail.page + 1, language)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Any failure becomes null, so the rail only stops loading and can be asked again.
                null
            }
            // The merge reads the current rail, not the snapshot, so changes made in the meantime
            // are kept.
            updateRail(mediaType, railType) { current ->
                if (next == null) {
                    current.copy(isLoading = false)
                } else {
                    // Appended items whose id is already present are dropped, and the first
                    // occurrence is kept. For example, 20 items plus 20 where 3 repeat gives 37.
                    current.copy(
                        items = (current.items + next.items).distinctBy { it.id },
                        page = next.page,
                        hasMore = next.hasMore,
                        isLoading = false
                    )
                }
            }
        }
    }

    private fun updateRail(
        mediaType: TmdbEntityMediaType,
        railType: TmdbEntityRailType,
        transform: (com.sysalin.tv.core.tmdb.TmdbEntityRail) -> com.sysalin.tv.core.tmdb.TmdbEntityRail
    ) {
        // The update is applied atomically. If a reload has replaced Success with Loading or
        // Error, the transform's result is discarded.
        _uiState.update { state ->
            if (state !is TmdbEntityBrowseUiState.Success) return@update state
            state.copy(
                data = state.data.copy(
                    rails = state.data.rails.map { if (it.mediaType == mediaType && it.railType == railType) transform(it) else it }
                )
            )
        }
    }

    /**
     * Holds the keys under which the navigation route stores the page's arguments in
     * SavedStateHandle.
     */
    companion object {
        const val ENTITY_KIND_ARG = "entityKind"
        const val ENTITY_ID_ARG = "entityId"
        const val ENTITY_NAME_ARG = "entityName"
    }
}
