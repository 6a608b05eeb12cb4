/*
 * Loads one person's details from TmdbMetadataService in the language of the stored TMDB settings
 * and exposes them as Loading, Success or Error. The load starts on construction and can be
 * retried through load. The view model also publishes watched movie ids (completed progress
 * entries without an episode), fully watched series ids and the poster card style. These start
 * eagerly with empty or default values, so the page has something to read before the stores emit.
 */
package com.sysalin.tv.ui.screens.cast

import android.content.Context
import androidx.compose.ui.unit.dp
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.R
import com.sysalin.tv.core.tmdb.TmdbMetadataService
import com.sysalin.tv.core.tmdb.fetchPersonDetail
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
import kotlinx.coroutines.launch

/**
 * The page of one cast or crew member (route argument [PERSON_ID_ARG], a TMDB person id): details
 * and filmography in the profile's TMDB language, with the watched marks of its titles.
 */
@HiltViewModel
class CastDetailViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val tmdbMetadataService: TmdbMetadataService,
    private val tmdbSettingsDataStore: TmdbSettingsDataStore,
    watchProgressRepository: WatchProgressRepository,
    watchedSeriesStateHolder: WatchedSeriesStateHolder,
    layoutPreferenceDataStore: LayoutPreferenceDataStore,
    /** The long-press options of the filmography's posters. */
    val posterOptions: PosterOptionsController,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Reads the argument through its string form, so "287", " 287 " and a Long 287 all give 287. A
     * missing or non-numeric value gives null, and the page goes straight to Error.
     */
    private val personId: Int? = savedStateHandle.get<Any>(PERSON_ID_ARG)?.toString()?.trim()?.toIntOrNull()

    private val _uiState = MutableStateFlow<CastDetailUiState>(CastDetailUiState.Loading)
    val uiState: StateFlow<CastDetailUiState> = _uiState.asStateFlow()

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

    private var loadJob: Job? = null

    init {
        load()
    }

    /** Loads (or, after an error, reloads) the person. */
    fun load() {
        // Cancelling first means an older request can never overwrite the state of a newer one.
        loadJob?.cancel()
        val id = personId
        if (id == null) {
            _uiState.value = CastDetailUiState.Error(context.getString(R.string.cast_detail_error))
            return
        }
        // Also set on retry, so the error disappears while the new request runs.
        _uiState.value = CastDetailUiState.Loading
        loadJob = viewModelScope.launch {
            _uiState.value = try {
                // Takes only the first settings value, so a language changed later applies on the
                // next load, not to the current page.
                val language = tmdbSettingsDataStore.getSettings().first().language
                // A null person becomes the generic error text rather than an empty page.
                tmdbMetadataService.fetchPersonDetail(id, language)
                    ?.let { CastDetailUiState.Success(it) }
                    ?: CastDetailUiState.Error(context.getString(R.string.cast_detail_error))
            } catch (e: CancellationException) {
                // Rethrown so that a cancelled load assigns nothing. Otherwise the catch below
                // would turn the cancellation into an Error written over the newer state.
                throw e
            } catch (e: Exception) {
                // Shows the exception's message when it has text, and the generic error string
                // otherwise.
                CastDetailUiState.Error(e.message?.takeIf { it.isNotBlank() } ?: context.getString(R.string.cast_detail_error))
            }
        }
    }

    companion object {
        /** The route argument holding the TMDB person id. */
        const val PERSON_ID_ARG = "personId"
    }
}
