/*
 * Composes the library screen from two view models: saved entries with type, sort and watched
 * filters, the debrid cloud items, and the media server shelves. The body shows a loader while
 * nothing has loaded yet and an empty text when no source has anything. Otherwise it shows one
 * grid with the posters first, then the cloud heading and cards, then one full-width shelf per
 * server. Every detail navigation goes through a one-shot guard, and the last poster key is saved
 * so focus can return to that poster. Cloud files are picked in a dialog drawn over the grid and
 * play in the external player or in the app.
 */
package com.sysalin.tv.ui.screens.library

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.launch
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.R
import com.sysalin.tv.core.cloud.CloudLibraryItem
import com.sysalin.tv.core.cloud.CloudLibraryPlaybackInfo
import com.sysalin.tv.data.mediaserver.messageRes
import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.PosterShape
import com.sysalin.tv.ui.components.GridContentCard
import com.sysalin.tv.ui.components.LoadingIndicator
import com.sysalin.tv.ui.components.PosterCardStyle
import com.sysalin.tv.ui.components.SourceStatusFilterChip
import com.sysalin.tv.ui.components.posteroptions.PosterOptionsDialog
import com.sysalin.tv.ui.theme.SysalinTheme

/**
 * The library: type tabs, sort and watched filters over a grid of the saved items. A click opens
 * the item's details (id, type, addon base URL); a long press opens the poster options.
 */
@Composable
fun LibraryScreen(
    onNavigateToDetail: (String, String, String?) -> Unit,
    onPlayCloudFile: ((CloudLibraryPlaybackInfo) -> Unit)? = null,
    viewModel: LibraryViewModel = hiltViewModel(),
    serversViewModel: LibraryServersViewModel = hiltViewModel(),
) {
    // A poster opens its details: pressed again while they come in over the library (this screen still shows and takes
    // the press), it opens nothing more.
    var leftForDetail by remember { mutableStateOf(false) }
    // leftForDetail is kept with remember rather than rememberSaveable, so it starts false again
    // when the screen comes back into the composition. Server shelf items share this guard with
    // the posters.
    val openDetail: (String, String, String?) -> Unit = { id, type, addonBaseUrl ->
        if (!leftForDetail) { leftForDetail = true; onNavigateToDetail(id, type, addonBaseUrl) }
    }
    // The State object is kept alongside its value so it can be handed to the cloud cards as a
    // State rather than as a value read now.
    val uiStateHolder = viewModel.uiState.collectAsStateWithLifecycle()
    val uiState by uiStateHolder
    // The cloud item whose files are offered to choose from, or null.
    val activeCloudItem = remember { mutableStateOf<CloudLibraryItem?>(null) }
    // The cloud library shows where a route to the player is given and the user has not switched it off.
    val allCloudItems = if (onPlayCloudFile != null && uiState.cloudLibrary.isEnabled) uiState.cloudItems else emptyList()
    // Those the cloud search leaves.
    val cloudItems = if (allCloudItems.isEmpty()) allCloudItems else uiState.visibleCloudItems
    // The error is kept under the same condition as the items. With the cloud section off, a stale
    // error adds no heading and does not stop the empty text from showing.
    val cloudError = uiState.cloudErrorMessage.takeIf { onPlayCloudFile != null && uiState.cloudLibrary.isEnabled }
    val serverShelves by serversViewModel.shelves.collectAsStateWithLifecycle()
    val watchedSeriesIds by viewModel.watchedSeriesIds.collectAsStateWithLifecycle()
    val watchedMovieIds by viewModel.watchedMovieIds.collectAsStateWithLifecycle()
    // The poster last clicked, focused or long-pressed, so focus can come back to it (saved while a
    // title's details are open, as this screen then leaves the composition).
    val lastFocusedPosterKey = rememberSaveable { mutableStateOf<String?>(null) }
    // Each requester is keyed by the same type-and-id string that the posters and
    // lastFocusedPosterKey use. The map is rebuilt whenever the visible list changes, and a poster
    // missing from it gets a null requester.
    val posterFocusRequesters = remember(uiState.visibleItems) { uiState.visibleItems.associate { "${it.type}:${it.id}" to FocusRequester() } }
    // The effect's key changes only when the library goes from empty to filled or back, so it runs
    // on entry and again once the items arrive, not on every list change. For example, if
    // 'movie:42' is still visible, that poster gets the focus. If nothing has been clicked yet,
    // the key is null and the effect stops, leaving focus where it is.
    LaunchedEffect(uiState.items.isNotEmpty()) {
        // A title taken out of the library meanwhile (on its details) leaves the focus to the first poster.
        val requester = posterFocusRequesters[lastFocusedPosterKey.value]
            ?: posterFocusRequesters.values.firstOrNull()?.takeIf { lastFocusedPosterKey.value != null }
            ?: return@LaunchedEffect
        // Waiting two frames lets the grid lay out and attach the requester to its poster.
        // requestFocus throws when the requester is not attached, and runCatching absorbs that.
        repeat(2) { withFrameNanos { } }
        runCatching { requester.requestFocus() }
    }
    // A resolved cloud file plays in the user's player app when the player settings say so, else in ours.
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // This is null exactly when onPlayCloudFile is null, which is why the grid section and the
    // chooser both check for it. The player preference is read in a coroutine at each playback, so
    // a settings change applies to the next file without any recomposition.
    val routeCloudPlayback: ((CloudLibraryPlaybackInfo) -> Unit)? = onPlayCloudFile?.let { playInApp ->
        { info ->
            scope.launch {
                if (viewModel.prefersExternalPlayer()) launchCloudPlayback(viewModel, info, context) else playInApp(info)
            }
        }
    }
    // Height is one and a half times the width, so a width of 120 gives 180. The style is rebuilt
    // only when the width or the corner radius changes.
    val posterCardStyle = remember(uiState.posterCardWidthDp, uiState.posterCardCornerRadiusDp) {
        PosterCardStyle(
            width = uiState.posterCardWidthDp.dp,
            height = (uiState.posterCardWidthDp * 3 / 2).dp,
            cornerRadius = uiState.posterCardCornerRadiusDp.dp,
        )
    }

    Column(
        modifier = Modifier.fillMaxSize().padding(horizontal = 48.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(
            text = stringResource(R.string.library_title),
            style = MaterialTheme.typography.headlineMedium,
            color = SysalinTheme.colors.textPrimary,
        )
        LibraryFilterRow(uiState, viewModel)
        Box(modifier = Modifier.fillMaxSize()) {
            // The branches are tried in order. The loader appears only while there are no items,
            // so a reload over a filled library keeps the grid. The empty text needs no posters,
            // no shelves, no cloud items and no cloud error.
            when {
                uiState.isLoading && uiState.items.isEmpty() ->
                    LoadingIndicator(modifier = Modifier.align(Alignment.Center))
                uiState.visibleItems.isEmpty() && serverShelves.isEmpty() && allCloudItems.isEmpty() && cloudError == null ->
                    Text(
                        text = stringResource(R.string.library_empty),
                        color = SysalinTheme.colors.textSecondary,
                        modifier = Modifier.align(Alignment.Center),
                    )
                else -> LazyVerticalGrid(
                    columns = GridCells.Adaptive(posterCardStyle.width),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalArrangement = Arrangement.spacedBy(20.dp),
                ) {
                    val visibleItems = uiState.visibleItems
                    // Poster keys use the same type-and-id string as the focus requesters, so each
                    // poster keeps its item state when the list is filtered or re-sorted.
                    @Suppress("UNCHECKED_CAST")
                    items(
                        count = visibleItems.size,
                        key = LibraryScreenGridKeyA({ "${(it as LibraryEntry).type}:${it.id}" }, visibleItems)::invoke,
                        contentType = LibraryScreenGridContentTypeA(LibraryScreenGridNullContentType as (Any?) -> Any, visibleItems)::invoke,
                    ) { index ->
                        val item = visibleItems[index]
                        LibraryPoster(
                            item = item,
                            viewModel = viewModel,
                            posterCardStyle = posterCardStyle,
                            isWatched = if (item.type.equals("series", ignoreCase = true) || item.type.equals("tv", ignoreCase = true)) {
                                item.id in watchedSeriesIds
                            } else {
                                item.id in watchedMovieIds
                            },
                            lastFocusedPosterKey = lastFocusedPosterKey,
                            focusRequester = posterFocusRequesters["${item.type}:${item.id}"],
                            onNavigateToDetail = openDetail,
                        )
                    }
                    // The debrid accounts' cloud files: a heading (with the last error), then one card an item.
                    if (onPlayCloudFile != null && (allCloudItems.isNotEmpty() || cloudError != null)) {
                        // The heading spans a whole grid line, so the cloud cards start on a fresh
                        // line below it.
                        item(key = "cloud:header", span = { GridItemSpan(maxLineSpan) }) {
                            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                                Text(
                                    text = stringResource(R.string.cloud_library_title),
                                    style = MaterialTheme.typography.titleMedium,
                                    color = SysalinTheme.colors.textPrimary,
                                )
                                if (cloudError != null) Text(text = cloudError, color = SysalinTheme.colors.textSecondary)
                                // With only an error and no items, the search field is left out
                                // because there is nothing to narrow.
                                if (allCloudItems.isNotEmpty()) CloudSearchField(uiState.cloudSearchQuery, viewModel)
                            }
                        }
                        // Keys carry a cloud prefix, just as shelves carry a server prefix, so
                        // entries of the two groups cannot share a key. The non-null assertion on
                        // routeCloudPlayback holds because this block requires onPlayCloudFile,
                        // and the route is null only when that is null.
                        items(
                            cloudItems.size,
                            key = { "cloud:${cloudItems[it].stableKey}" },
                            span = LibraryScreenGridSpanA({ _, _ -> GridItemSpan(2) }, cloudItems)::invoke,
                        ) { index ->
                            LibraryScreenGridCloudItem(cloudItems, viewModel, routeCloudPlayback!!, uiStateHolder, activeCloudItem)(this, index)
                        }
                    }
                    // The connected media servers' libraries follow the saved items, one full-width shelf each.
                    @Suppress("UNCHECKED_CAST")
                    items(
                        count = serverShelves.size,
                        key = LibraryScreenGridKeyB({ "server:${(it as LibraryServerShelf).key}" }, serverShelves)::invoke,
                        span = LibraryScreenGridSpanB({ scope, _ -> GridItemSpan(scope.maxLineSpan) }, serverShelves)::invoke,
                        contentType = LibraryScreenGridContentTypeA(LibraryScreenGridNullKey as (Any?) -> Any, serverShelves)::invoke,
                    ) { index ->
                        val shelf = serverShelves[index]
                        // Each shelf uses the same openDetail guard as the posters. Focus inside a
                        // shelf is reported to the servers view model with the shelf key and the
                        // item's index.
                        LibraryServerShelfRow(
                            shelf = shelf,
                            posterCardStyle = posterCardStyle,
                            onItemFocused = serversViewModel::onItemFocused,
                            onNavigateToDetail = openDetail,
                        )
                    }
                }
            }
        }
    }
    PosterOptionsDialog(viewModel.posterOptions)
    val chosenCloudItem = activeCloudItem.value
    // The chooser needs both a chosen item and a route; the route check also smart-casts it to
    // non-null for the call.
    if (chosenCloudItem != null && routeCloudPlayback != null) {
        CloudFileChooser(chosenCloudItem, uiState.resolvingCloudFileKey, viewModel, activeCloudItem, routeCloudPlayback)
    }
}

/** Type tabs, then the sort options, then the watched filter, as one row of chips. */
@Composable
private fun LibraryFilterRow(uiState: LibraryUiState, viewModel: LibraryViewModel) {
    // A tab whose type is no longer saved shows everything (withVisibleItems): "All" is the one marked then.
    val selectedTypeKey = uiState.selectedTypeTab?.key?.takeIf { key -> uiState.typeTabs.any { it.key == key } } ?: LibraryTypeTab.ALL_KEY
    // All three chip groups share one row, so each key carries its group's prefix to keep, for
    // example, a tab and a sort option with the same key distinct.
    LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        items(uiState.typeTabs, key = { "type:${it.key}" }) { tab ->
            SourceStatusFilterChip(
                name = tab.label,
                isSelected = tab.key == selectedTypeKey,
                onClick = { viewModel.onTypeTabSelected(tab) },
            )
        }
        items(uiState.availableSortOptions, key = { "sort:${it.key}" }) { option ->
            SourceStatusFilterChip(
                name = stringResource(option.labelRes),
                isSelected = option == uiState.selectedSortOption,
                onClick = { viewModel.onSortSelected(option) },
            )
        }
        // The when over the filter entries is exhaustive, so a new watched filter will not compile
        // until it has a label here.
        items(LibraryWatchedFilter.entries, key = { "watched:${it.name}" }) { filter ->
            SourceStatusFilterChip(
                name = stringResource(
                    when (filter) {
                        LibraryWatchedFilter.ALL -> R.string.library_watched_all
                        LibraryWatchedFilter.WATCHED -> R.string.episodes_cd_watched
                        LibraryWatchedFilter.UNWATCHED -> R.string.random_episode_unwatched
                    }
                ),
                isSelected = filter == uiState.watchedFilter,
                onClick = { viewModel.onWatchedFilterSelected(filter) },
            )
        }
    }
}

/** A media server library: its title, then its items in a row, or why they could not be loaded. */
@Composable
private fun LibraryServerShelfRow(
    shelf: LibraryServerShelf,
    posterCardStyle: PosterCardStyle,
    onItemFocused: (String, Int) -> Unit,
    onNavigateToDetail: (String, String, String?) -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(
            text = "${shelf.row.addonName} · ${shelf.row.catalogName}",
            style = MaterialTheme.typography.titleMedium,
            color = SysalinTheme.colors.textPrimary,
        )
        val failure = shelf.failure
        when {
            // The error shows only while the shelf has no items; when items are present they are
            // shown instead.
            failure != null && shelf.row.items.isEmpty() ->
                Text(text = stringResource(failure.messageRes()), color = SysalinTheme.colors.textSecondary)
            // The loader likewise appears only when the shelf has no items, so a shelf that is
            // loading again keeps its row.
            shelf.row.isLoading && shelf.row.items.isEmpty() -> LoadingIndicator()
            else -> LazyRow(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                itemsIndexed(shelf.row.items, key = { _, item -> item.id }) { index, item ->
                    GridContentCard(
                        item = item,
                        onClick = { onNavigateToDetail(item.id, item.apiType, shelf.row.addonBaseUrl) },
                        style = posterCardStyle,
                        showLabel = true,
                        onFocus = { onItemFocused(shelf.key, index) },
                    )
                }
            }
        }
    }
}

/**
 * A saved entry's poster card, showing the watched mark that the screen passes in.
 */
@Composable
private fun LibraryPoster(
    item: LibraryEntry,
    viewModel: LibraryViewModel,
    posterCardStyle: PosterCardStyle,
    isWatched: Boolean,
    lastFocusedPosterKey: androidx.compose.runtime.MutableState<String?>,
    focusRequester: FocusRequester?,
    onNavigateToDetail: (String, String, String?) -> Unit,
) {
    // A type-and-id key tells apart entries that share an id across types.
    val itemKey = "${item.type}:${item.id}"
    // The preview is rebuilt only when the entry changes, and it is always drawn in the portrait
    // poster shape, whatever shape the entry's own preview has.
    val posterModel = remember(item) { item.toMetaPreview().copy(posterShape = PosterShape.POSTER) }
    // The key is stored before navigating, so the screen's effect can find this poster again after
    // the screen has left the composition and returned.
    GridContentCard(
        item = posterModel,
        onClick = {
            lastFocusedPosterKey.value = itemKey
            onNavigateToDetail(item.id, item.type, item.addonBaseUrl)
        },
        style = posterCardStyle,
        showLabel = true,
        isWatched = isWatched,
        requester = focusRequester,
        onLongPress = remember(itemKey, viewModel, posterModel, item) {
            // remember keeps the same handler object across recompositions until one of its keys
            // changes, so the card is not given a new callback each time it recomposes.
            LibraryPosterLongPress(itemKey, viewModel, posterModel, item, lastFocusedPosterKey)
        },
        onFocus = remember(itemKey, viewModel, item) {
            LibraryPosterFocus(itemKey, viewModel, item, lastFocusedPosterKey)
        },
    )
}
