/*
 * Draws the search screen from SearchViewModel's uiState and sends input back to the view model.
 * Typing only updates the query, while the keyboard's search action and the chips run a search.
 * Card focus, clicks and long presses lead to meta prefetch, detail opening and the poster options
 * dialog. The body shows the first that applies of four views: a spinner, the Discover row, a
 * no-results message, or the result rows. A click saves the row key and index in saveable state,
 * returnFocus reads them when the screen is composed again, and the first card focus clears them
 * and tells the view model through setHasSavedSearchFocus(false).
 */
package com.sysalin.tv.ui.screens.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.withFrameNanos
import kotlinx.coroutines.flow.filter
import com.sysalin.tv.core.iptv.LocalIsPhone
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Card
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.R
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.DiscoverLocation
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.catalogRowLegacyKey
import com.sysalin.tv.ui.components.CatalogRowSection
import com.sysalin.tv.ui.components.ContentCard
import com.sysalin.tv.ui.components.LoadingIndicator
import com.sysalin.tv.ui.components.PosterCardStyle
import com.sysalin.tv.ui.components.posteroptions.PosterOptionsDialog
import com.sysalin.tv.ui.components.SourceStatusFilterChip
import com.sysalin.tv.ui.theme.SysalinTheme

/**
 * Search: the query field, the recent searches (or title suggestions while typing), and one row of
 * results per addon search catalog that answered. A result opens its detail with [onOpenDetail]
 * (item id, item type, the addon it came from).
 */
@Composable
fun SearchScreen(
    onOpenDetail: (String, String, String?) -> Unit,
    viewModel: SearchViewModel = hiltViewModel(),
) {
    // A result opens its details: pressed again while they come in over the search (this screen still shows and takes
    // the press), it opens nothing more.
    var leftForDetail by remember { mutableStateOf(false) }
    // leftForDetail is held with remember and never set back to false here, so only a new
    // composition of this screen lets a result open a detail again.
    val openDetail: (String, String, String?) -> Unit = { id, type, addonBaseUrl ->
        if (!leftForDetail) { leftForDetail = true; onOpenDetail(id, type, addonBaseUrl) }
    }
    // Delegated read: each new uiState recomposes the whole screen.
    val uiState by viewModel.uiState.collectAsState()
    // Kept as State objects rather than delegated values, so the WatchedFilter remembered once
    // below reads their current sets on every check instead of the sets from the first
    // composition.
    val watchedMovieIds = viewModel.watchedMovieIds.collectAsState()
    val watchedSeriesIds = viewModel.watchedSeriesIds.collectAsState()
    // Series are checked against the fully watched series, everything else against the movies.
    val isItemWatched = remember { WatchedFilter(watchedSeriesIds, watchedMovieIds) }
    // Attached to the query field and handed to focusInitialItemWhenReady, which places the
    // screen's first focus.
    val queryFocusRequester = remember { FocusRequester() }
    // One holder shared by every row's PosterOptionsCallback.
    val posterOptionsRowKey = remember { mutableStateOf<String?>(null) }
    // Rebuilt on each recomposition from the dp sizes in uiState, so a changed card size applies
    // at once.
    val posterCardStyle = PosterCardStyle(
        width = uiState.posterCardWidthDp.dp,
        height = uiState.posterCardHeightDp.dp,
        cornerRadius = uiState.posterCardCornerRadiusDp.dp,
    )
    // The result opened last (its row and place), kept while its details show and read as the screen comes back:
    // Back brings the focus to it (the search field's first focus waits for it, hasSavedSearchFocus).
    val openedResultRowKey = rememberSaveable { mutableStateOf<String?>(null) }
    // -1 means nothing was opened; indexOf also gives -1 for an item no longer in the list.
    val openedResultIndex = rememberSaveable { mutableIntStateOf(-1) }
    // A copy of the saved pair taken when this composition starts. A click later in the same
    // composition does not change it, so focus is only restored to a result opened before the
    // screen was composed again.
    val returnFocus = remember { mutableStateOf(openedResultRowKey.value to openedResultIndex.intValue) }
    // Discover's opened title comes back as the results' do (above), so these stay false.
    val pendingDiscoverRestoreOnResume = remember { mutableStateOf(false) }
    // Both flags only go to focusInitialItemWhenReady; nothing in this screen sets them to true.
    val restoreDiscoverFocus = remember { mutableStateOf(false) }

    // Keyed on Unit, so it runs once each time the screen enters composition. The failed Discover
    // reload is requested before the initial focus is placed.
    LaunchedEffect(Unit) {
        // Shown again (back from another screen), a Discover that failed (its addon down then) loads again.
        viewModel.reloadFailedDiscover()
        focusInitialItemWhenReady(viewModel, pendingDiscoverRestoreOnResume, restoreDiscoverFocus, queryFocusRequester)
    }

    // Long presses fill viewModel.posterOptions through show(item, baseUrl), and this dialog shows
    // what they set.
    PosterOptionsDialog(viewModel.posterOptions)
    Column(
        modifier = Modifier.fillMaxSize().background(SysalinTheme.colors.background).padding(SysalinTheme.spacing.xl),
        verticalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.md),
    ) {
        // The search action passes the query as it stands in uiState at the moment of the key
        // press.
        OutlinedTextField(
            value = uiState.query,
            onValueChange = viewModel::onQueryChange,
            singleLine = true,
            placeholder = { androidx.compose.material3.Text(stringResource(R.string.search_hint)) },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = { viewModel.performSearch(uiState.query) }),
            modifier = Modifier.fillMaxWidth().focusRequester(queryFocusRequester),
        )
        // Suggestions while a query is typed and not yet run; the recent searches otherwise.
        val chips = if (uiState.suggestions.isNotEmpty()) uiState.suggestions
        else if (!uiState.hasSearched) uiState.firstEightItems else emptyList()
        // Example: after a search, with no suggestions, chips is empty and no row is composed.
        if (chips.isNotEmpty()) {
            LazyRow(horizontalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.sm)) {
                // The chip text is the item key, so the list must not hold the same text twice.
                // The click passes text directly because uiState.query does not yet hold it inside
                // this lambda.
                items(chips, key = { it }) { text ->
                    SourceStatusFilterChip(
                        name = text,
                        isSelected = false,
                        onClick = {
                            viewModel.onQueryChange(text)
                            viewModel.performSearch(text)
                        },
                    )
                }
            }
        }
        when {
            // A search still running with no rows yet shows the spinner, even where Discover would
            // otherwise show. Rows that arrive while the search runs fall to the else branch and
            // show at once.
            uiState.catalogRows.isEmpty() && uiState.isSearching -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                LoadingIndicator()
            }
            // The clicked title's detail gets the base URL of the addon of the selected catalog,
            // or null when no catalog matches the key.
            !uiState.hasSearched && uiState.discoverLocation == DiscoverLocation.IN_SEARCH -> DiscoverSection(
                uiState = uiState,
                posterCardStyle = posterCardStyle,
                isItemWatched = isItemWatched,
                onItemClick = { item ->
                    openedResultRowKey.value = DISCOVER_FOCUS_KEY
                    openedResultIndex.intValue = uiState.discoverResults.indexOf(item)
                    viewModel.setHasSavedSearchFocus(true)
                    openDetail(item.id, item.apiType, uiState.discoverCatalogs.firstOrNull { it.key == uiState.selectedDiscoverCatalogKey }?.addon?.baseUrl)
                },
                onItemFocus = {
                    if (returnFocus.value.first != null) {
                        // The first card focus after a return drops the saved target, so later
                        // recompositions stop pulling focus back to it.
                        returnFocus.value = null to -1
                        viewModel.setHasSavedSearchFocus(false)
                    }
                },
                focusedItemIndex = if (returnFocus.value.first == DISCOVER_FOCUS_KEY) returnFocus.value.second else -1,
                onItemLongPress = { item ->
                    val addon = uiState.discoverCatalogs.firstOrNull { it.key == uiState.selectedDiscoverCatalogKey }?.addon
                    viewModel.posterOptions.show(item, addon?.baseUrl)
                },
                onNearEnd = {
                    if (uiState.discoverHasMore && !uiState.isDiscoverLoading && !uiState.isLoadingMoreDiscover) {
                        // Card focus and the phone scroll watcher both call onNearEnd repeatedly.
                        // This guard starts a page only when more exist and neither the first load
                        // nor a next page is in progress.
                        viewModel.loadDiscover(reset = false)
                    }
                },
            )
            // Reached only after a search that has finished with zero rows. Before any search,
            // with Discover not placed in search, the else branch draws an empty column.
            uiState.catalogRows.isEmpty() && uiState.hasSearched -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(text = stringResource(R.string.search_no_results), color = SysalinTheme.colors.textSecondary)
            }
            else -> LazyColumn(
                contentPadding = PaddingValues(bottom = SysalinTheme.spacing.xl),
                verticalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.lg),
                modifier = Modifier.fillMaxSize(),
            ) {
                val rows = uiState.catalogRows
                // The key is built from addon id, api type and catalog id, so a row keeps its
                // place and state when rows are added or reordered.
                items(
                    count = rows.size,
                    key = IndexedItemKey({ _, row -> (row as CatalogRow).let { catalogRowLegacyKey(it.addonId, it.apiType, it.catalogId) } }, rows),
                    contentType = IndexedContentType(rows),
                ) { index ->
                    val row = rows[index]
                    // The same string identifies the row for the saved focus, the load-more call
                    // and the poster options.
                    val key = catalogRowLegacyKey(row.addonId, row.apiType, row.catalogId)
                    val onPosterOptions = PosterOptionsCallback(key, viewModel, posterOptionsRowKey)
                    // With posterAddonNameEnabled the title is "catalog - addon", for example
                    // "Popular - MyAddon".
                    CatalogRowSection(
                        catalogRow = row,
                        title = if (uiState.posterAddonNameEnabled) "${row.catalogName} - ${row.addonName}" else row.catalogName,
                        onItemClick = { item ->
                            openedResultRowKey.value = key
                            openedResultIndex.intValue = row.items.indexOf(item)
                            viewModel.setHasSavedSearchFocus(true)
                            openDetail(item.id, item.apiType, row.addonBaseUrl)
                        },
                        onItemLongPress = { item -> onPosterOptions(item, row.addonBaseUrl) },
                        onItemFocus = { item ->
                            if (returnFocus.value.first != null) {
                                returnFocus.value = null to -1
                                // Clears the view model flag set on click, so the search field's
                                // first focus no longer waits for a restore.
                                viewModel.setHasSavedSearchFocus(false)
                            }
                            viewModel.prefetchMetaOnFocus(item.id, item.rawType)
                        },
                        focusedItemIndex = if (returnFocus.value.first == key) returnFocus.value.second else -1,
                        onLoadMore = { viewModel.loadMoreCatalogItems(key) },
                        posterCardStyle = posterCardStyle,
                        showPosterLabels = uiState.posterLabelsEnabled,
                        isItemWatched = isItemWatched,
                    )
                }
            }
        }
    }
}

/** The key [SearchScreen] keeps for a Discover title opened, beside the result rows' keys. */
private const val DISCOVER_FOCUS_KEY = "discover"

/** Before a search: the selected Discover catalog's titles, paged as focus nears the end. */
@Composable
internal fun DiscoverSection(
    uiState: SearchUiState,
    posterCardStyle: PosterCardStyle,
    isItemWatched: (MetaPreview) -> Boolean,
    onItemClick: (MetaPreview) -> Unit,
    onItemLongPress: (MetaPreview) -> Unit,
    onNearEnd: () -> Unit,
    onItemFocus: () -> Unit = {},
    focusedItemIndex: Int = -1,
) {
    // Null when the selected key matches no catalog, for example before the catalogs have loaded.
    val selected = uiState.discoverCatalogs.firstOrNull { it.key == uiState.selectedDiscoverCatalogKey }
    // With no selection and nothing loading, nothing is drawn. While loading with no selection,
    // only the spinner shows.
    if (selected == null && !uiState.isDiscoverLoading) return
    Column(verticalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.sm)) {
        if (selected != null) {
            Text(
                text = "${selected.catalog.name} - ${selected.addon.displayName}",
                style = MaterialTheme.typography.titleMedium,
                color = SysalinTheme.colors.textPrimary,
            )
        }
        // During the first load the row, the focus restore and the paging watcher are not composed
        // at all.
        if (uiState.isDiscoverLoading) {
            LoadingIndicator()
            return@Column
        }
        val rowState = rememberLazyListState()
        // Back from a title's details, the focus returns to it.
        val restoreFocusRequester = remember { FocusRequester() }
        // Runs again whenever the target index changes, including when it is cleared to -1, which
        // the check below ends at once.
        LaunchedEffect(focusedItemIndex) {
            // An index of -1, or one past the current results, restores nothing.
            if (focusedItemIndex !in uiState.discoverResults.indices) return@LaunchedEffect
            // Scrolling first makes sure the target card is composed. Waiting one frame lets its
            // focusRequester attach, and runCatching absorbs the exception requestFocus throws if
            // it still is not attached.
            rowState.scrollToItem(focusedItemIndex)
            withFrameNanos { }
            runCatching { restoreFocusRequester.requestFocus() }
        }
        // A phone swipes the row without focusing its cards: the last card shown nearing the end pages there.
        if (LocalIsPhone.current) {
            // The long-running collector always calls the newest onNearEnd without being
            // restarted.
            val latestOnNearEnd = rememberUpdatedState(onNearEnd)
            // Restarts when the result count changes, so the threshold follows the new size.
            LaunchedEffect(rowState, uiState.discoverResults.size) {
                // With 20 results the threshold is 17, so a last visible index of 17 gives true
                // and pages. snapshotFlow emits only on change, so each crossing calls onNearEnd
                // once per size. With no results, 0 >= -3 is already true, and onNearEnd's own
                // guard decides.
                snapshotFlow { (rowState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0) >= uiState.discoverResults.size - 3 }
                    .filter { it }
                    .collect { latestOnNearEnd.value() }
            }
        }
        LazyRow(state = rowState, horizontalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.md)) {
            // Item ids must be unique within the results. On TV, focusing any of the last three
            // cards calls onNearEnd. Only the card at focusedItemIndex gets the restore requester.
            itemsIndexed(uiState.discoverResults, key = { _, item -> item.id }) { index, item ->
                ContentCard(
                    item = item,
                    posterCardStyle = posterCardStyle,
                    showLabels = uiState.posterLabelsEnabled,
                    isWatched = isItemWatched(item),
                    onFocus = {
                        onItemFocus()
                        if (index >= uiState.discoverResults.size - 3) onNearEnd()
                    },
                    onClick = { onItemClick(item) },
                    onLongPress = { onItemLongPress(item) },
                    focusRequester = if (index == focusedItemIndex) restoreFocusRequester else null,
                )
            }
            // While the next page loads, a trailing spinner as tall as a poster card marks the end
            // of the row.
            if (uiState.isLoadingMoreDiscover) {
                item { Box(Modifier.height(uiState.posterCardHeightDp.dp), contentAlignment = Alignment.Center) { LoadingIndicator() } }
            }
        }
    }
}
