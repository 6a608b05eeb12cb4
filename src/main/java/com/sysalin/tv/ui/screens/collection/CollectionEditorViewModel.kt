/*
 * Drives the collection editor screen by replacing one immutable CollectionEditorUiState, held in
 * a MutableStateFlow, with a copy on each user action; the screen reads it through uiState. On
 * creation it reads the requested collection from CollectionsDataStore once, and it keeps
 * listening to installed addons to build the list of catalogs that can be picked. Folder edits go
 * into editingFolder, and the picker actions for addon catalogs, TMDB and Trakt change that
 * folder's sources. save builds a Collection from the state it is given, resolves catalog types
 * against the installed addons, stores it and then triggers a sync push.
 */
package com.sysalin.tv.ui.screens.collection

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.R
import com.sysalin.tv.core.sync.CollectionSyncService
import com.sysalin.tv.core.tmdb.TmdbCollectionSourceResolver
import com.sysalin.tv.core.tmdb.TmdbImportMetadata
import com.sysalin.tv.core.tmdb.searchCollections
import com.sysalin.tv.core.tmdb.searchCompanies
import com.sysalin.tv.core.trakt.TraktPublicListSourceResolver
import com.sysalin.tv.data.local.CollectionsDataStore
import com.sysalin.tv.domain.model.AddonCatalogCollectionSource
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.CollectionSource
import com.sysalin.tv.domain.model.PosterShape
import com.sysalin.tv.domain.model.TmdbCollectionFilters
import com.sysalin.tv.domain.model.TmdbCollectionMediaType
import com.sysalin.tv.domain.model.TmdbCollectionSource
import com.sysalin.tv.domain.model.TmdbCollectionSourceType
import com.sysalin.tv.domain.model.TraktCollectionSource
import com.sysalin.tv.domain.model.catalogTypesMatch
import com.sysalin.tv.domain.model.collectionCatalogKey
import com.sysalin.tv.domain.model.withResolvedCatalogTypes
import com.sysalin.tv.domain.repository.AddonRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.UUID
import javax.inject.Inject
import kotlin.text.Regex
import kotlin.text.RegexOption
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Accepts a bare number, or text containing a trakt.tv list path in either the short /lists/ form
 * or the /users/<name>/lists/ form, ignoring case. For example, "  12345 " passes after trimming,
 * while a trakt.tv/users/x/watchlist address fails. This only checks the shape of the input; the
 * id itself is resolved later through TraktPublicListSourceResolver.
 */
private fun String.isTraktListIdentifierInput(): Boolean {
    val value = trim()
    return value.toLongOrNull() != null ||
        value.contains("trakt.tv/lists/", ignoreCase = true) ||
        value.contains(Regex("trakt\\.tv/users/[^/]+/lists/", RegexOption.IGNORE_CASE))
}

/**
 * Edits one collection (the "collectionId" argument; none or an unknown id starts a new one): its
 * fields, its folders and each folder's sources (addon catalogs, TMDB and Trakt). Folder edits
 * work on a copy that replaces the folder only on [saveFolderEdit]; nothing is stored before [save].
 */
@HiltViewModel
class CollectionEditorViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    savedStateHandle: SavedStateHandle,
    private val collectionsDataStore: CollectionsDataStore,
    private val addonRepository: AddonRepository,
    private val tmdbCollectionSourceResolver: TmdbCollectionSourceResolver,
    private val traktPublicListSourceResolver: TraktPublicListSourceResolver,
    private val collectionSyncService: CollectionSyncService,
) : ViewModel() {

    /**
     * Every change goes through update, which is a compare-and-set on the whole state. Because of
     * that, the collection load and the addon listener running in separate coroutines do not
     * overwrite each other's fields.
     */
    private val _uiState = MutableStateFlow(CollectionEditorUiState())
    val uiState: StateFlow<CollectionEditorUiState> = _uiState.asStateFlow()

    init {
        // A missing or blank argument counts as no id, so a fresh random UUID is used for the
        // collection below.
        val requestedId = savedStateHandle.get<String>(ARG_COLLECTION_ID)?.takeIf { it.isNotBlank() }
        viewModelScope.launch {
            // Takes only the first emission of the stored collections, so later changes in the
            // store do not overwrite edits in progress.
            val existing = requestedId?.let { id -> collectionsDataStore.collections.first().firstOrNull { it.id == id } }
            _uiState.update {
                if (existing == null) {
                    // An id that matches no stored collection is kept as the new collection's id
                    // rather than replaced. isNew then makes save add the collection instead of
                    // updating it.
                    it.copy(collectionId = requestedId ?: UUID.randomUUID().toString(), isNew = true)
                } else {
                    // Copies the stored fields into the editor. A null backdrop becomes empty text
                    // here, and save turns blank text back into null through ifBlank.
                    it.copy(
                        collectionId = existing.id,
                        isNew = false,
                        title = existing.title,
                        backdropImageUrl = existing.backdropImageUrl.orEmpty(),
                        pinToTop = existing.pinToTop,
                        focusGlowEnabled = existing.focusGlowEnabled,
                        viewMode = existing.viewMode,
                        showAllTab = existing.showAllTab,
                        folders = existing.folders,
                    )
                }
            }
        }
        // Collects for the ViewModel's lifetime, so installing or removing an addon refreshes the
        // catalog list while the editor is open.
        viewModelScope.launch {
            addonRepository.getInstalledAddons().collect { addons ->
                val all = addons.flatMap { addon ->
                    addon.catalogs.map { catalog ->
                        val genre = catalog.extra.firstOrNull { it.name.equals("genre", ignoreCase = true) }
                        // Each catalog is paired with its summary so that search-only catalogs can
                        // be dropped from the picker below while still being kept for key lookup.
                        // genreRequired is true when the genre extra is marked required or when
                        // "genre" appears in extraRequired, compared ignoring case.
                        catalog to AvailableCatalog(
                            addonId = addon.id,
                            addonName = addon.displayName,
                            type = catalog.apiType,
                            catalogId = catalog.id,
                            catalogName = catalog.name,
                            genreOptions = genre?.options.orEmpty(),
                            genreRequired = genre?.isRequired == true ||
                                catalog.extraRequired.any { it.equals("genre", ignoreCase = true) },
                        )
                    }
                }
                // availableCatalogs leaves out search-only catalogs, but addonCatalogInfoByKey
                // holds every catalog, so a source that points at a search-only catalog can still
                // be found by its key. associate keeps the last entry when two catalogs produce
                // the same key.
                _uiState.update { state ->
                    state.copy(
                        availableCatalogs = all.filterNot { it.first.isSearchOnlyCatalog }.map { it.second },
                        addonCatalogInfoByKey = all.associate { (_, info) ->
                            collectionCatalogKey(info.addonId, info.type, info.catalogId) to info
                        },
                    )
                }
            }
        }
    }

    /**
     * General setter used by the screen and by the small setters below; the transform receives the
     * current state and returns the new copy.
     */
    fun updateUiState(transform: CollectionEditorUiState.() -> CollectionEditorUiState) {
        _uiState.update { it.transform() }
    }

    // ── Folders ──

    /** Opens the folder editor on a copy of the folder; an id no folder has starts a new folder. */
    fun editFolder(folderId: String) {
        // An unknown folderId gives a blank folder with that id. It joins folders only in
        // saveFolderEdit, so cancelling leaves the list as it was.
        _uiState.update { state ->
            val folder = state.folders.firstOrNull { it.id == folderId } ?: CollectionFolder(id = folderId, title = "")
            state.copy(editingFolder = folder, showFolderEditor = true, focusedFolderId = folderId)
        }
    }

    /**
     * Drops editingFolder and every picker flag, so unsaved changes to the folder and its sources
     * are lost.
     */
    fun cancelFolderEdit() {
        _uiState.update { it.closeFolderEditor() }
    }

    /** Puts the edited folder back in place (or appends a new one) and closes the editor. */
    fun saveFolderEdit() {
        _uiState.update { state ->
            val folder = state.editingFolder ?: return@update state
            // Folders are matched by id: an existing folder is replaced in its current position,
            // and a folder with a new id is appended at the end.
            val index = state.folders.indexOfFirst { it.id == folder.id }
            val folders = if (index >= 0) {
                state.folders.toMutableList().apply { set(index, folder) }
            } else {
                state.folders + folder
            }
            // closeFolderEditor runs first, so the returned copy closes every picker and also
            // carries the new list; focus moves to the saved folder.
            state.closeFolderEditor().copy(folders = folders, focusedFolderId = folder.id)
        }
    }

    /**
     * Clears every folder-scoped overlay and source edit index together, so reopening the editor
     * does not bring back a stale picker or an index into another folder's sources.
     */
    private fun CollectionEditorUiState.closeFolderEditor() = copy(
        editingFolder = null,
        showFolderEditor = false,
        showCatalogPicker = false,
        showEmojiPicker = false,
        genrePickerSourceIndex = null,
        showTmdbSourcePicker = false,
        editingTmdbSourceIndex = null,
        showTraktSourcePicker = false,
        editingTraktSourceIndex = null,
    )

    /** Moves a folder by [offset] places; a move past either end does nothing. */
    fun moveFolder(index: Int, offset: Int) {
        // moved returns null when either index is out of range, for example index 0 with offset
        // -1; the elvis then returns the unchanged state from update.
        _uiState.update { state -> state.copy(folders = state.folders.moved(index, index + offset) ?: return@update state) }
    }

    fun moveFolderUp(index: Int) = moveFolder(index, -1)

    fun moveFolderDown(index: Int) = moveFolder(index, 1)

    /**
     * Applies the transform only while a folder is being edited. When editingFolder is null the
     * state comes back as is, so all the folder setters below do nothing outside the folder
     * editor.
     */
    private fun updateEditingFolder(transform: CollectionFolder.() -> CollectionFolder) {
        _uiState.update { state -> state.copy(editingFolder = state.editingFolder?.transform() ?: return@update state) }
    }

    fun updateFolderTitle(title: String) = updateEditingFolder { copy(title = title) }

    /** An image cover replaces the emoji cover. */
    fun updateFolderCoverImage(url: String) = updateEditingFolder { copy(coverImageUrl = url.ifBlank { null }, coverEmoji = null) }

    /** An emoji cover replaces the image cover. */
    fun updateFolderCoverEmoji(emoji: String) = updateEditingFolder { copy(coverEmoji = emoji.ifBlank { null }, coverImageUrl = null) }

    fun clearFolderCover() = updateEditingFolder { copy(coverImageUrl = null, coverEmoji = null) }

    /** Leaves emoji mode: the emoji is dropped so an image URL can be entered. */
    fun switchToImageMode() = updateEditingFolder { copy(coverEmoji = null) }

    fun updateFolderFocusGifEnabled(enabled: Boolean) = updateEditingFolder { copy(focusGifEnabled = enabled) }

    /**
     * Like the other URL setters here, blank input clears the field to null instead of storing
     * empty text.
     */
    fun updateFolderFocusGifUrl(url: String) = updateEditingFolder { copy(focusGifUrl = url.ifBlank { null }) }

    fun updateFolderHeroBackdropUrl(url: String) = updateEditingFolder { copy(heroBackdropUrl = url.ifBlank { null }) }

    fun updateFolderHeroVideoUrl(url: String) = updateEditingFolder { copy(heroVideoUrl = url.ifBlank { null }) }

    fun updateFolderTitleLogoUrl(url: String) = updateEditingFolder { copy(titleLogoUrl = url.ifBlank { null }) }

    fun updateFolderHideTitle(hide: Boolean) = updateEditingFolder { copy(hideTitle = hide) }

    fun updateFolderTileShape(shape: PosterShape) = updateEditingFolder { copy(tileShape = shape) }

    fun showEmojiPicker() = updateUiState { copy(showEmojiPicker = true) }

    fun hideEmojiPicker() = updateUiState { copy(showEmojiPicker = false) }

    // ── Sources of the edited folder ──

    private fun updateSources(transform: (List<CollectionSource>) -> List<CollectionSource>?) {
        // A null result from transform means no change (a bad index or the wrong source type), and
        // the folder is then kept as is.
        updateEditingFolder { transform(sources)?.let { copy(sources = it) } ?: this }
    }

    fun showCatalogPicker() = updateUiState { copy(showCatalogPicker = true) }

    fun hideCatalogPicker() = updateUiState { copy(showCatalogPicker = false) }

    /** Adds the catalog as a source, or removes it when the folder already has it. */
    fun toggleCatalogSource(catalog: AvailableCatalog) = updateSources { sources ->
        val existing = sources.indexOfFirst {
            // A match needs the same addon id and catalog id, plus a type that catalogTypesMatch
            // accepts rather than a plain equality check.
            it is AddonCatalogCollectionSource && it.addonId == catalog.addonId &&
                catalogTypesMatch(it.type, catalog.type) && it.catalogId == catalog.catalogId
        }
        // Removal uses the index of the first matching source; a catalog that is not found is
        // appended at the end of the list.
        if (existing >= 0) {
            sources.filterIndexed { index, _ -> index != existing }
        } else {
            sources + AddonCatalogCollectionSource(catalog.addonId, catalog.type, catalog.catalogId)
        }
    }

    /**
     * moved returns null at either end, for example index 0 when moving up, and updateSources then
     * leaves the list unchanged.
     */
    fun moveCatalogSourceUp(index: Int) = updateSources { it.moved(index, index - 1) }

    fun moveCatalogSourceDown(index: Int) = updateSources { it.moved(index, index + 1) }

    /**
     * An out-of-range index returns null, which leaves the sources unchanged.
     */
    fun removeCatalogSource(index: Int) = updateSources { sources ->
        if (index in sources.indices) sources.filterIndexed { i, _ -> i != index } else null
    }

    /** Sets the genre of an addon catalog source; null means all genres. */
    fun updateCatalogSourceGenre(index: Int, genre: String?) = updateSources { sources ->
        val source = sources.getOrNull(index) as? AddonCatalogCollectionSource ?: return@updateSources null
        // Reached only when the index holds an addon catalog source; a TMDB or Trakt source there
        // returns null above. The updated copy keeps its position in the list.
        sources.toMutableList().apply { set(index, source.copy(genre = genre)) }
    }

    /**
     * A null genrePickerSourceIndex means the genre picker is closed.
     */
    fun hideGenrePicker() = updateUiState { copy(genrePickerSourceIndex = null) }

    // ── TMDB sources ──

    /** Opens the TMDB picker, on the source at [editIndex] when given (its values prefilled). */
    fun showTmdbSourcePicker(editIndex: Int? = null) {
        // Every TMDB field is reset first, so leftovers from an earlier pick do not carry into a
        // new source.
        _uiState.update { state ->
            val source = editIndex?.let { state.editingFolder?.sources?.getOrNull(it) as? TmdbCollectionSource }
            // The edit index is kept only when it really holds a TMDB source. For example, an
            // index pointing at a Trakt source opens a blank picker in add mode.
            val reset = state.copy(
                showTmdbSourcePicker = true,
                editingTmdbSourceIndex = source?.let { editIndex },
                tmdbInput = "",
                tmdbTitleInput = "",
                tmdbMediaType = TmdbCollectionMediaType.MOVIE,
                tmdbMediaBoth = false,
                tmdbSortBy = TmdbCollectionSource.DEFAULT_SORT_BY,
                tmdbFilters = TmdbCollectionFilters(),
                tmdbCompanyResults = emptyList(),
                tmdbCollectionResults = emptyList(),
                tmdbError = null,
            )
            // Adding starts on the presets tab. Editing restores the tab that matches the source
            // type through builderMode, and tmdbMediaBoth stays false because one stored source
            // has one media type.
            if (source == null) {
                reset.copy(tmdbBuilderMode = TmdbBuilderMode.PRESETS)
            } else {
                reset.copy(
                    tmdbBuilderMode = source.sourceType.builderMode(),
                    tmdbInput = source.tmdbId?.toString().orEmpty(),
                    tmdbTitleInput = source.title,
                    tmdbMediaType = source.mediaType,
                    tmdbSortBy = source.sortBy,
                    tmdbFilters = source.filters,
                )
            }
        }
    }

    /**
     * Clearing the edit index means the next add appends, unless the picker is reopened on an
     * existing source.
     */
    fun hideTmdbSourcePicker() = updateUiState { copy(showTmdbSourcePicker = false, editingTmdbSourceIndex = null) }

    /**
     * Changing the tab or the typed input clears any error that is shown.
     */
    fun setTmdbBuilderMode(mode: TmdbBuilderMode) = updateUiState { copy(tmdbBuilderMode = mode, tmdbError = null) }

    fun setTmdbInput(input: String) = updateUiState { copy(tmdbInput = input, tmdbError = null) }

    fun setTmdbTitleInput(title: String) = updateUiState { copy(tmdbTitleInput = title) }

    /**
     * Picking a single media type switches off the both-types option.
     */
    fun setTmdbMediaType(mediaType: TmdbCollectionMediaType) = updateUiState { copy(tmdbMediaType = mediaType, tmdbMediaBoth = false) }

    fun setTmdbMediaBoth(both: Boolean) = updateUiState { copy(tmdbMediaBoth = both) }

    fun setTmdbSortBy(sortBy: String) = updateUiState { copy(tmdbSortBy = sortBy) }

    fun setTmdbFilters(filters: TmdbCollectionFilters) = updateUiState { copy(tmdbFilters = filters) }

    /** Ready-made discover sources for the presets tab. */
    fun tmdbPresets(): List<TmdbPresetSource> = listOf(
        TmdbPresetSource("Popular movies", discover("Popular movies", TmdbCollectionMediaType.MOVIE)),
        TmdbPresetSource("Popular series", discover("Popular series", TmdbCollectionMediaType.TV)),
        TmdbPresetSource("Top rated movies", discover("Top rated movies", TmdbCollectionMediaType.MOVIE, "vote_average.desc")),
        TmdbPresetSource("Top rated series", discover("Top rated series", TmdbCollectionMediaType.TV, "vote_average.desc")),
    )

    /**
     * Rating-sorted presets get a minimum vote count of 200. For example, "vote_average.desc" gets
     * TmdbCollectionFilters(voteCountGte = 200), while the default sort gets empty filters.
     */
    private fun discover(title: String, mediaType: TmdbCollectionMediaType, sortBy: String = TmdbCollectionSource.DEFAULT_SORT_BY) =
        TmdbCollectionSource(
            sourceType = TmdbCollectionSourceType.DISCOVER,
            title = title,
            mediaType = mediaType,
            sortBy = sortBy,
            filters = if (sortBy.startsWith("vote_average")) TmdbCollectionFilters(voteCountGte = 200) else TmdbCollectionFilters(),
        )

    /**
     * Results replace the previous list; a thrown error is caught in tmdbSearch and shown as
     * tmdbError.
     */
    fun searchTmdbCompanies() = tmdbSearch { query ->
        val results = tmdbCollectionSourceResolver.searchCompanies(query)
        updateUiState { copy(tmdbCompanyResults = results) }
    }

    fun searchTmdbCollections() = tmdbSearch { query ->
        val results = tmdbCollectionSourceResolver.searchCollections(query)
        updateUiState { copy(tmdbCollectionResults = results) }
    }

    /**
     * The query is read before the coroutine starts, so the search uses the text as it was at the
     * moment of the call. Blank input returns without touching the state.
     */
    private fun tmdbSearch(search: suspend (String) -> Unit) {
        val query = _uiState.value.tmdbInput.trim()
        if (query.isEmpty()) return
        // tmdbSearching is set before the launch and is cleared in the same update that records
        // the outcome.
        updateUiState { copy(tmdbSearching = true, tmdbError = null) }
        viewModelScope.launch {
            // runCatching turns any thrown exception into the error text, falling back to the
            // exception's class name when it has no message. A successful search clears the error.
            val error = runCatching { search(query) }.exceptionOrNull()
            updateUiState { copy(tmdbSearching = false, tmdbError = error?.let { it.message ?: it.javaClass.simpleName }) }
        }
    }

    /** Adds the source, or replaces the one being edited, and closes the picker. */
    fun addTmdbSource(source: TmdbCollectionSource) {
        // Read before updateSources, so the source that gets replaced is the one chosen when the
        // picker was opened.
        val editIndex = _uiState.value.editingTmdbSourceIndex
        updateSources { sources ->
            if (editIndex != null && editIndex in sources.indices) {
                sources.toMutableList().apply { set(editIndex, source) }
            } else {
                sources + source
            }
        }
        // Closes the picker and clears the edit index for the next add.
        hideTmdbSourcePicker()
    }

    fun addTmdbSources(sources: List<TmdbCollectionSource>) {
        // An empty list returns early, and the picker stays open.
        if (sources.isEmpty()) return
        val editIndex = _uiState.value.editingTmdbSourceIndex
        updateSources { current ->
            if (editIndex != null && editIndex in current.indices) {
                // The first new source replaces the edited one and the rest are inserted right
                // after it. For example, editing index 2 with a movie and a TV source puts the
                // movie at 2, the TV source at 3, and moves the old index 3 to 4.
                current.toMutableList().apply { set(editIndex, sources.first()); addAll(editIndex + 1, sources.drop(1)) }
            } else {
                current + sources
            }
        }
        hideTmdbSourcePicker()
    }

    /**
     * Builds sources from the typed id or TMDB address for the current mode; a blank title is
     * taken from TMDB. Both media types give one source each where the mode has both.
     */
    fun addTmdbSourceFromInput() {
        // A snapshot of the state; the coroutine below works from this copy, so changes made while
        // the metadata loads are not picked up.
        val state = _uiState.value
        // Null when the text holds neither a bare number nor a recognised TMDB path.
        val tmdbId = state.tmdbInput.tmdbIdFromInput()
        if (tmdbId == null) {
            updateUiState { copy(tmdbError = "Enter a TMDB id or link") }
            return
        }
        // Maps the builder tab to a source type. DIRECTOR also carries the crew job "Director",
        // and PRESETS and DISCOVER hand off to addDiscoverSource.
        val (type, crewJob) = when (state.tmdbBuilderMode) {
            TmdbBuilderMode.LIST -> TmdbCollectionSourceType.LIST to null
            TmdbBuilderMode.COLLECTION -> TmdbCollectionSourceType.COLLECTION to null
            TmdbBuilderMode.PRODUCTION -> TmdbCollectionSourceType.COMPANY to null
            TmdbBuilderMode.NETWORK -> TmdbCollectionSourceType.NETWORK to null
            TmdbBuilderMode.PERSON -> TmdbCollectionSourceType.PERSON to null
            TmdbBuilderMode.DIRECTOR -> TmdbCollectionSourceType.DIRECTOR to "Director"
            TmdbBuilderMode.PRESETS, TmdbBuilderMode.DISCOVER -> return addDiscoverSource()
        }
        updateUiState { copy(tmdbSearching = true, tmdbError = null) }
        viewModelScope.launch {
            // Metadata is fetched only when the title is blank. A failed lookup gives null, and
            // the title then falls back to "TMDB <id>", for example "TMDB 1234".
            val metadata = if (state.tmdbTitleInput.isBlank()) runCatching { importMetadata(type, tmdbId) }.getOrNull() else null
            val title = state.tmdbTitleInput.trim().ifEmpty { metadata?.title ?: "TMDB $tmdbId" }
            // LIST and COLLECTION use the single selected media type even when both types are
            // chosen. The other types give one source per TmdbCollectionMediaType entry when both
            // is on.
            val mediaTypes = when {
                type == TmdbCollectionSourceType.LIST || type == TmdbCollectionSourceType.COLLECTION -> listOf(state.tmdbMediaType)
                state.tmdbMediaBoth -> TmdbCollectionMediaType.entries
                else -> listOf(state.tmdbMediaType)
            }
            // With several media types, each title gets that type's value in parentheses so the
            // sources can be told apart.
            val sources = mediaTypes.map { mediaType ->
                TmdbCollectionSource(
                    sourceType = type,
                    title = if (mediaTypes.size > 1) "$title (${mediaType.value})" else title,
                    tmdbId = tmdbId,
                    mediaType = mediaType,
                    sortBy = state.tmdbSortBy,
                    filters = state.tmdbFilters,
                    crewJob = crewJob,
                )
            }
            // The fetched cover is applied only when the folder has neither an image nor an emoji
            // cover, so a cover the user already chose is kept.
            if (metadata?.coverImageUrl != null) {
                updateEditingFolder { if (coverImageUrl == null && coverEmoji == null) copy(coverImageUrl = metadata.coverImageUrl) else this }
            }
            updateUiState { copy(tmdbSearching = false) }
            // Goes through the same add paths as manual picks; they honour editingTmdbSourceIndex
            // and close the picker.
            if (sources.size == 1) addTmdbSource(sources.single()) else addTmdbSources(sources)
        }
    }

    /**
     * Picks the resolver lookup for the source type. PERSON and DIRECTOR share the person lookup,
     * while NETWORK and DISCOVER have no lookup, which leaves the title to the fallback.
     */
    private suspend fun importMetadata(type: TmdbCollectionSourceType, tmdbId: Int): TmdbImportMetadata? = when (type) {
        TmdbCollectionSourceType.LIST -> tmdbCollectionSourceResolver.listImportMetadata(tmdbId)
        TmdbCollectionSourceType.COLLECTION -> tmdbCollectionSourceResolver.collectionImportMetadata(tmdbId)
        TmdbCollectionSourceType.COMPANY -> tmdbCollectionSourceResolver.companyImportMetadata(tmdbId)
        TmdbCollectionSourceType.PERSON, TmdbCollectionSourceType.DIRECTOR -> tmdbCollectionSourceResolver.personImportMetadata(tmdbId)
        TmdbCollectionSourceType.NETWORK, TmdbCollectionSourceType.DISCOVER -> null
    }

    /** A discover source from the current filters and sort, one per selected media type. */
    fun addDiscoverSource() {
        // Needs no TMDB id: the title defaults to "Discover", and the filters and sort come
        // straight from the picker state.
        val state = _uiState.value
        val title = state.tmdbTitleInput.trim().ifEmpty { "Discover" }
        // Unlike LIST and COLLECTION, discover honours the both-types option.
        val mediaTypes = if (state.tmdbMediaBoth) TmdbCollectionMediaType.entries else listOf(state.tmdbMediaType)
        val sources = mediaTypes.map { mediaType ->
            TmdbCollectionSource(
                sourceType = TmdbCollectionSourceType.DISCOVER,
                title = if (mediaTypes.size > 1) "$title (${mediaType.value})" else title,
                mediaType = mediaType,
                sortBy = state.tmdbSortBy,
                filters = state.tmdbFilters,
            )
        }
        // A single source goes through addTmdbSource, which replaces the edited source or appends,
        // and closes the picker.
        if (sources.size == 1) addTmdbSource(sources.single()) else addTmdbSources(sources)
    }

    // ── Trakt sources ──

    fun showTraktSourcePicker(editIndex: Int? = null) {
        // Unlike the TMDB picker, the fields are set directly from the source when editing.
        // Otherwise they get defaults: movies, sorted by "rank", "asc".
        _uiState.update { state ->
            val source = editIndex?.let { state.editingFolder?.sources?.getOrNull(it) as? TraktCollectionSource }
            state.copy(
                showTraktSourcePicker = true,
                editingTraktSourceIndex = source?.let { editIndex },
                traktInput = source?.traktListId?.toString().orEmpty(),
                traktTitleInput = source?.title.orEmpty(),
                traktMediaType = source?.mediaType ?: TmdbCollectionMediaType.MOVIE,
                traktMediaBoth = false,
                traktSortBy = source?.sortBy ?: "rank",
                traktSortHow = source?.sortHow ?: "asc",
                traktError = null,
            )
        }
    }

    fun hideTraktSourcePicker() = updateUiState { copy(showTraktSourcePicker = false, editingTraktSourceIndex = null) }

    /**
     * Typing clears any error that is shown.
     */
    fun setTraktInput(input: String) = updateUiState { copy(traktInput = input, traktError = null) }

    fun setTraktTitleInput(title: String) = updateUiState { copy(traktTitleInput = title) }

    fun setTraktMediaType(mediaType: TmdbCollectionMediaType) = updateUiState { copy(traktMediaType = mediaType, traktMediaBoth = false) }

    fun setTraktMediaBoth(both: Boolean) = updateUiState { copy(traktMediaBoth = both) }

    fun setTraktSortBy(sortBy: String) = updateUiState { copy(traktSortBy = sortBy) }

    fun setTraktSortHow(sortHow: String) = updateUiState { copy(traktSortHow = sortHow) }

    /**
     * Adds Trakt list sources from a list id or a trakt.tv list address (a user's list address is
     * looked up at Trakt); a blank title becomes "Trakt list <id>".
     */
    fun addTraktSourceFromInput() {
        // The state is captured once, and the coroutine builds sources from this snapshot after
        // the network lookup.
        val state = _uiState.value
        val input = state.traktInput.trim()
        // A quick shape check before any network call; input that fails it shows an error, and the
        // picker stays open.
        if (!input.isTraktListIdentifierInput()) {
            updateUiState { copy(traktError = "Enter a Trakt list id or link") }
            return
        }
        viewModelScope.launch {
            // Any exception from the lookup is handled the same as a list that was not found.
            val listId = runCatching { traktPublicListSourceResolver.resolveListId(input) }.getOrNull()
            // On failure the picker stays open with traktError set, and no source is added.
            if (listId == null) {
                updateUiState { copy(traktError = "Trakt list not found") }
                return@launch
            }
            // For example, an id of 42 with no title gives "Trakt list 42".
            val title = state.traktTitleInput.trim().ifEmpty { "Trakt list $listId" }
            // Both types give one source per TmdbCollectionMediaType entry, each titled with that
            // type's value.
            val mediaTypes = if (state.traktMediaBoth) TmdbCollectionMediaType.entries else listOf(state.traktMediaType)
            val sources = mediaTypes.map { mediaType ->
                TraktCollectionSource(
                    title = if (mediaTypes.size > 1) "$title (${mediaType.value})" else title,
                    traktListId = listId,
                    mediaType = mediaType,
                    sortBy = state.traktSortBy,
                    sortHow = state.traktSortHow,
                )
            }
            // The edit index comes from the snapshot taken before the lookup. As in
            // addTmdbSources, the first source replaces the edited one and the rest follow it, and
            // an out-of-range index appends.
            val editIndex = state.editingTraktSourceIndex
            updateSources { current ->
                if (editIndex != null && editIndex in current.indices) {
                    current.toMutableList().apply { set(editIndex, sources.first()); addAll(editIndex + 1, sources.drop(1)) }
                } else {
                    current + sources
                }
            }
            // Closing also clears editingTraktSourceIndex.
            hideTraktSourcePicker()
        }
    }

    // ── Saving ──

    private fun string(id: Int): String = appContext.getString(id)

    /**
     * Returns null instead of throwing when either index is out of range. Otherwise it removes the
     * item and reinserts it at to; for example, [a, b, c] moved(0, 2) gives [b, c, a].
     */
    private fun <T> List<T>.moved(from: Int, to: Int): List<T>? {
        if (from !in indices || to !in indices) return null
        return toMutableList().apply { add(to, removeAt(from)) }
    }

    /**
     * The inverse of the mapping in addTmdbSourceFromInput, used to reopen the picker on the tab a
     * stored source came from; COMPANY maps to PRODUCTION.
     */
    private fun TmdbCollectionSourceType.builderMode(): TmdbBuilderMode = when (this) {
        TmdbCollectionSourceType.LIST -> TmdbBuilderMode.LIST
        TmdbCollectionSourceType.COLLECTION -> TmdbBuilderMode.COLLECTION
        TmdbCollectionSourceType.COMPANY -> TmdbBuilderMode.PRODUCTION
        TmdbCollectionSourceType.NETWORK -> TmdbBuilderMode.NETWORK
        TmdbCollectionSourceType.DISCOVER -> TmdbBuilderMode.DISCOVER
        TmdbCollectionSourceType.PERSON -> TmdbBuilderMode.PERSON
        TmdbCollectionSourceType.DIRECTOR -> TmdbBuilderMode.DIRECTOR
    }

    /** A bare number, or the number after /list/, /collection/, /company/, /network/ or /person/ in a TMDB address. */
    private fun String.tmdbIdFromInput(): Int? {
        // A bare integer wins. Otherwise the first /kind/digits match is used; for example, a path
        // containing /collection/10 gives 10. Digits too large for Int give null.
        val value = trim()
        value.toIntOrNull()?.let { return it }
        return Regex("/(?:list|collection|company|network|person)/(\\d+)", RegexOption.IGNORE_CASE)
            .find(value)?.groupValues?.get(1)?.toIntOrNull()
    }

    /**
     * Works from the state passed in, not from the current uiState, so the caller chooses which
     * snapshot gets stored.
     */
    fun save(state: CollectionEditorUiState, onComplete: () -> Unit) {
        viewModelScope.launch {
            // A blank title becomes the localized untitled text, and a blank backdrop becomes
            // null.
            val collection = Collection(
                id = state.collectionId,
                title = state.title.ifBlank { string(R.string.collection_editor_untitled_collection) },
                backdropImageUrl = state.backdropImageUrl.ifBlank { null },
                pinToTop = state.pinToTop,
                focusGlowEnabled = state.focusGlowEnabled,
                viewMode = state.viewMode,
                showAllTab = state.showAllTab,
                folders = state.folders
            )
            // Takes the installed addons once, so the catalog types in sources are resolved before
            // storing.
            val installedAddons = addonRepository.getInstalledAddons().first()
            val resolvedCollection = collection.withResolvedCatalogTypes(installedAddons)
            // isNew was set at load time from whether the id matched a stored collection.
            if (state.isNew) {
                collectionsDataStore.addCollection(resolvedCollection)
            } else {
                collectionsDataStore.updateCollection(resolvedCollection)
            }
            // The push is triggered after the local write, and onComplete runs only after both.
            collectionSyncService.triggerPush()
            onComplete()
        }
    }

    /**
     * The key under which the navigation argument arrives in SavedStateHandle.
     */
    private companion object {
        const val ARG_COLLECTION_ID = "collectionId"
    }
}
