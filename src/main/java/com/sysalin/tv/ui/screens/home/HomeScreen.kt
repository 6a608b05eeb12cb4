/*
 * Picks the home layout from the view model's state and draws it. MODERN hands off to
 * ModernHomeScreenContent and GRID to GridHomeContent; the classic layout is a LazyColumn with the
 * hero, continue-watching, upcoming and catalog rows. Every navigation passes through the one-shot
 * leftHome guard. The classic layout reads the saved position from the view model once, restores
 * the list and the focused card from it, and writes changes into a shared FocusSnapshot. The
 * restoring flag ends at the first focus move the user makes. Each layout also registers the
 * network-return retry.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import android.net.ConnectivityManager
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.metrics.performance.PerformanceMetricsState
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.sysalin.tv.R
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.HomeImdbRatingsVisibility
import com.sysalin.tv.domain.model.HomeLayout
import com.sysalin.tv.ui.components.CatalogRowSection
import com.sysalin.tv.ui.components.GridContinueWatchingSection
import com.sysalin.tv.ui.components.HeroCarousel
import com.sysalin.tv.ui.components.LoadingIndicator
import com.sysalin.tv.ui.components.PosterCardStyle
import com.sysalin.tv.ui.components.posteroptions.PosterOptionsDialog
import com.sysalin.tv.ui.navigation.Screen
import com.sysalin.tv.ui.theme.SysalinTheme
import com.sysalin.tv.ui.util.asStable

/**
 * The home screen: the hero carousel of the hero catalogs' items, the continue-watching row and
 * one row a home catalog, in the order [HomeViewModel] publishes them. A catalog item opens its
 * details with its row's addon (the details route through [onNavigate]); a hero item or a
 * continue-watching card through [onOpenDetail] (item id, item type); "start
 * from beginning" on a continue-watching card goes to the stream picker through [onNavigate]; a
 * long press on a poster opens its library/watched options.
 */
@Composable
fun HomeScreen(
    onOpenDetail: (String, String) -> Unit,
    onNavigate: (String) -> Unit,
    viewModel: HomeViewModel = hiltViewModel(),
) {
    // A card (or see all) leaves the home: pressed again while the next screen comes in over it (the home still shows
    // and takes the press), it opens nothing more.
    var leftHome by remember { mutableStateOf(false) }
    // The first call sets leftHome and forwards; every later call is dropped. The flag lives in
    // remembered state, so it holds for as long as this composition keeps that state.
    val openDetail: (String, String) -> Unit = { itemId, itemType -> if (!leftHome) { leftHome = true; onOpenDetail(itemId, itemType) } }
    val navigate: (String) -> Unit = { route -> if (!leftHome) { leftHome = true; onNavigate(route) } }
    // The flow is only collected while the lifecycle is at least STARTED.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // MODERN returns before the poster style, focus saving and classic list are built, so it
    // manages its own position. It still gets the guarded openDetail and navigate.
    if (uiState.homeLayout == HomeLayout.MODERN) {
        ModernHomeScreenContent(uiState, openDetail, navigate, viewModel)
        return
    }
    // Keyed on the three dimensions, so a new PosterCardStyle is made only when one of them
    // changes.
    val posterCardStyle = remember(uiState.posterCardWidthDp, uiState.posterCardHeightDp, uiState.posterCardCornerRadiusDp) {
        PosterCardStyle(
            width = uiState.posterCardWidthDp.dp,
            height = uiState.posterCardHeightDp.dp,
            cornerRadius = uiState.posterCardCornerRadiusDp.dp,
        )
    }
    val heroFocusRequester = remember { FocusRequester() }
    // Ratings show in these rows only for SHOW_ALL; any other visibility value hides them here.
    val showRatings = uiState.homeImdbRatingsVisibility == HomeImdbRatingsVisibility.SHOW_ALL

    // Where the user was when the screen was left: the list comes back there and focus returns to
    // that card once (until the user moves focus). Leaving the screen saves the position again.
    val savedFocus = remember { viewModel.focusState.value }
    // rememberLazyListState uses these values only when it is first created, so the list starts at
    // the saved index and offset. Later changes to focusState don't move it.
    val columnListState = rememberLazyListState(savedFocus.verticalScrollIndex, savedFocus.verticalScrollOffset)
    // Seeded from the saved row index, item index and row key. onFocusMoved and
    // ClassicItemFocusListener update it, and ClassicFocusSaveEffect reads it.
    val focusSnapshot = remember { FocusSnapshot(savedFocus.focusedRowIndex, savedFocus.focusedItemIndex, savedFocus.focusedRowKey) }
    // True only when a position was saved. pendingFocusRestore reads it as state, so rows that
    // pass focusedItemIndex recompose when it turns false.
    val restoringFocus = remember { mutableStateOf(savedFocus.hasSavedFocus) }
    val pendingFocusRestore by restoringFocus
    val activeRowKey = remember { mutableStateOf<String?>(null) }
    // A plain map, not state: writing a row's last focused index causes no recomposition.
    val rowFocusedItemIndex = remember { mutableMapOf<String, Int>() }
    // ClassicFocusSaveEffect's result is this effect's dispose handler. The save lambda reads
    // uiState when it runs, not when it is built, so a layout that is GRID at that moment skips
    // the save. No per-row scroll states are passed.
    DisposableEffect(viewModel) {
        ClassicFocusSaveEffect(
            onSaveFocusState = { verticalIndex, verticalOffset, rowKey, itemKeys, scroll, anchors, rowIndex, itemIndex ->
                // The grid layout saves its own position.
                if (uiState.homeLayout != HomeLayout.GRID) viewModel.saveFocusState(
                    HomeScreenFocusState(verticalIndex, verticalOffset, rowKey, itemKeys, rowIndex, itemIndex, scroll, anchors, hasSavedFocus = true)
                )
            },
            columnListState = columnListState,
            currentFocusSnapshot = focusSnapshot,
            focusState = savedFocus,
            rowStates = emptyMap(),
        )
    }
    // Frame metrics of this window record whether the home list is scrolling.
    val view = LocalView.current
    // The effect restarts only if the list state or the view changes; the effect object is invoked
    // as a suspend call and runs for the effect's lifetime.
    LaunchedEffect(columnListState, view) {
        HomeScrollingStateEffect(columnListState, PerformanceMetricsState.getHolderForHierarchy(view))()
    }
    // Registered here for classic and grid. MODERN returned before this point and registers its
    // own in ModernHomeScreenContent.
    RetryCatalogsOnNetworkReturn(viewModel)
    // Records the new position and ends the restore phase. From then on, focusedIndex and
    // focusedItemIndex below fall back to -1.
    fun onFocusMoved(rowKey: String, rowIndex: Int, itemIndex: Int) {
        focusSnapshot.rowKey = rowKey
        focusSnapshot.rowIndex = rowIndex
        focusSnapshot.itemIndex = itemIndex
        restoringFocus.value = false
    }
    // Becomes true only while restoring, when the saved row is the hero and the hero is showing.
    // Keyed on the boolean, the effect runs again when hero items arrive later and it flips from
    // false to true.
    val restoreHeroFocus = pendingFocusRestore && savedFocus.focusedRowKey == HERO_ROW_KEY &&
        uiState.heroSectionEnabled && uiState.heroItems.isNotEmpty()
    LaunchedEffect(restoreHeroFocus) {
        restoreHeroFocus(restoreHeroFocus, columnListState, heroFocusRequester, restoringFocus)
    }
    // Without a saved position the hero takes focus once it shows.
    val heroVisible = uiState.heroSectionEnabled && uiState.heroItems.isNotEmpty()
    // Gets !hasSavedFocus, so with a saved position it is told not to focus the hero, wherever
    // that position was.
    LaunchedEffect(heroVisible) {
        requestHeroFocusOnLaunch(!savedFocus.hasSavedFocus, heroVisible, columnListState, heroFocusRequester)
    }

    // Placed after the effects so they are set up while loading. hasContent turns true as soon as
    // catalog rows or aired continue-watching cards exist, so cards alone replace the spinner.
    if (uiState.isLoading && !uiState.hasContent) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { LoadingIndicator() }
        return
    }

    // Goes through the guarded navigate, shared by the grid's see-all cells and the classic rows'
    // see-all.
    val openCatalogSeeAll = { catalogId: String, addonId: String, type: String ->
        navigate(Screen.CatalogSeeAll.createRoute(catalogId, addonId, type))
    }
    // The grid restores from savedFocus itself and saves only a scroll index, an offset and the
    // focused cell's key. The classic save effect above skips GRID, so this is its only save.
    if (uiState.homeLayout == HomeLayout.GRID) {
        GridHomeContent(
            uiState = uiState,
            gridFocusState = savedFocus,
            trailerPreviewUrls = viewModel.trailerPreviewUrlsState,
            trailerPreviewAudioUrls = viewModel.trailerPreviewAudioUrlsState,
            posterCardStyle = posterCardStyle,
            onNavigateToDetail = { itemId, itemType, addonBaseUrl -> navigate(Screen.Detail.createRoute(itemId, itemType, addonBaseUrl)) },
            onContinueWatchingClick = { item -> openContinueWatchingDetail(item, openDetail) },
            onContinueWatchingPlay = { item -> navigate(continueWatchingStreamRoute(item, startFromBeginning = true)) },
            onRemoveContinueWatching = { item -> viewModel.removeContinueWatching(item) },
            onMarkContinueWatchingWatched = { item -> viewModel.markContinueWatchingWatched(item) },
            onNavigateToCatalogSeeAll = openCatalogSeeAll,
            // No route opens a collection folder, and home lists no collections yet.
            onNavigateToFolderDetail = { _, _ -> },
            onItemFocus = { preview -> viewModel.onItemFocused(preview) },
            // Nothing above the grid follows the focused row.
            onFocusedRowKeyChanged = {},
            onRequestTrailerPreview = { itemId -> viewModel.requestTrailerPreview(itemId) },
            onCatalogItemLongPress = { preview, addonBaseUrl -> viewModel.posterOptions.show(preview, addonBaseUrl) },
            isCatalogItemWatched = { preview -> uiState.movieWatchedStatus[homeItemStatusKey(preview.id, preview.apiType)] == true },
            onSaveGridFocusState = { index, offset, itemKey ->
                viewModel.saveFocusState(
                    HomeScreenFocusState(verticalScrollIndex = index, verticalScrollOffset = offset, focusedItemKey = itemKey, hasSavedFocus = true)
                )
            },
        )
        // Same controller as onCatalogItemLongPress, whose show call opens this dialog.
        PosterOptionsDialog(viewModel.posterOptions)
        return
    }

    // maxWidth comes from the constraints and is converted to pixels for the hero's
    // containerWidth.
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        val widthPx = with(LocalDensity.current) { maxWidth.toPx() }
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = columnListState,
            contentPadding = PaddingValues(bottom = SysalinTheme.spacing.xxl),
            verticalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.lg),
        ) {
            // The same condition as heroVisible. The item key "hero" equals HERO_ROW_KEY, the row
            // key under which hero focus is saved.
            if (uiState.heroSectionEnabled && uiState.heroItems.isNotEmpty()) {
                item(key = "hero") {
                    HeroCarousel(
                        items = uiState.heroItems.asStable(),
                        onItemClick = { preview -> openDetail(preview.id, preview.apiType) },
                        onItemFocus = { preview ->
                            onFocusMoved(HERO_ROW_KEY, 0, uiState.heroItems.indexOfFirst { it.id == preview.id }.coerceAtLeast(0))
                        },
                        // Returning to a saved position elsewhere, the hero doesn't take focus first.
                        initialFocusRequester = heroFocusRequester.takeIf { !savedFocus.hasSavedFocus || savedFocus.focusedRowKey == HERO_ROW_KEY },
                        showImdbRating = showRatings,
                        containerWidth = widthPx,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
            }
            // isTopRow is true when no hero is above this row. focusedIndex is -1 (no restore)
            // unless the restore phase is on and the saved row is this one.
            if (uiState.continueWatchingEnabled && uiState.continueWatchingItems.isNotEmpty()) {
                item(key = "continue_watching") {
                    GridContinueWatchingSection(
                        items = uiState.continueWatchingItems,
                        onItemClick = { item -> openContinueWatchingDetail(item, openDetail) },
                        onPlayClick = { item -> navigate(continueWatchingStreamRoute(item, startFromBeginning = true)) },
                        onRemoveItem = { item -> viewModel.removeContinueWatching(item) },
                        onDetailsClick = { item -> openContinueWatchingDetail(item, openDetail) },
                        showMarkWatched = true,
                        onMarkWatched = { item -> viewModel.markContinueWatchingWatched(item) },
                        isTopRow = !(uiState.heroSectionEnabled && uiState.heroItems.isNotEmpty()),
                        focusedIndex = if (pendingFocusRestore && savedFocus.focusedRowKey == CONTINUE_WATCHING_ROW_KEY) savedFocus.focusedItemIndex else -1,
                        onFocusedIndexChange = { index -> onFocusMoved(CONTINUE_WATCHING_ROW_KEY, 0, index) },
                    )
                }
            }
            // Shares the continue-watching switch. It has no play, mark-watched or focus-change
            // callback, so focus in this row is not written into the snapshot.
            if (uiState.continueWatchingEnabled && uiState.upcomingItems.isNotEmpty()) {
                item(key = "upcoming") {
                    GridContinueWatchingSection(
                        items = uiState.upcomingItems,
                        title = stringResource(R.string.home_upcoming),
                        onItemClick = { item -> openContinueWatchingDetail(item, openDetail) },
                        onRemoveItem = { item -> viewModel.removeContinueWatching(item) },
                        onDetailsClick = { item -> openContinueWatchingDetail(item, openDetail) },
                        isTopRow = false,
                    )
                }
            }
            // Items and focus share one key, e.g. addon "a", type "movie", catalog "top" gives
            // "a|movie|top". Two rows with the same three values would clash.
            itemsIndexed(uiState.catalogRows, key = { _, row -> catalogRowFocusKey(row) }) { rowIndex, row ->
                val rowKey = catalogRowFocusKey(row)
                // onItemFocus runs three steps in order: it records the focus through
                // ClassicItemFocusListener (restoring only when this row was saved), asks the view
                // model to enrich the item, then preloads its neighbours. getOrNull passes null
                // beyond either end of the row.
                CatalogRowSection(
                    catalogRow = row,
                    title = catalogRowTitle(row, uiState.catalogAddonNameEnabled, uiState.catalogTypeSuffixEnabled),
                    onItemClick = { preview -> navigate(Screen.Detail.createRoute(preview.id, preview.apiType, row.addonBaseUrl)) },
                    onItemLongPress = { preview -> viewModel.posterOptions.show(preview, row.addonBaseUrl) },
                    // Rows are capped here; "see all" opens the whole catalog.
                    onSeeAll = if (row.hasMore) ClassicHomeCatalogSeeAllAction(openCatalogSeeAll, row) else null,
                    onItemFocus = { preview ->
                        val index = row.items.indexOfFirst { it.id == preview.id }.coerceAtLeast(0)
                        ClassicItemFocusListener(
                            shouldRestoreFocus = pendingFocusRestore && savedFocus.focusedRowKey == rowKey,
                            focusedItemIndex = savedFocus.focusedItemIndex,
                            currentFocusSnapshot = focusSnapshot,
                            index = rowIndex,
                            catalogKey = rowKey,
                            activeRowKeyState = activeRowKey,
                            // Nothing above the rows follows the focused row.
                            onFocusedRowKeyChanged = {},
                            rowFocusedItemIndex = rowFocusedItemIndex,
                            restoringFocusState = restoringFocus,
                        )(index)
                        viewModel.onItemFocused(preview)
                        PreloadAdjacentItems(row.items.getOrNull(index + 1), viewModel::preloadAdjacentItem, row.items.getOrNull(index - 1))()
                    },
                    focusedPosterBackdropTrailerEnabled = uiState.focusedPosterBackdropTrailerEnabled,
                    focusedPosterBackdropTrailerMuted = uiState.focusedPosterBackdropTrailerMuted,
                    trailerPreviewUrls = viewModel.trailerPreviewUrlsState,
                    trailerPreviewAudioUrls = viewModel.trailerPreviewAudioUrlsState,
                    onRequestTrailerPreview = { itemId -> viewModel.requestTrailerPreview(itemId) },
                    // Modern rows hold every page loaded; other layouts cap rows, so they page no further.
                    onLoadMore = if (uiState.homeLayout == HomeLayout.MODERN) ({ viewModel.loadMoreCatalogItems(row) }) else null,
                    isItemWatched = { preview -> uiState.movieWatchedStatus[homeItemStatusKey(preview.id, preview.apiType)] == true },
                    focusedItemIndex = if (pendingFocusRestore && savedFocus.focusedRowKey == rowKey) savedFocus.focusedItemIndex else -1,
                    posterCardStyle = posterCardStyle,
                    showPosterLabels = uiState.posterLabelsEnabled,
                    showImdbRatings = showRatings,
                    focusedPosterBackdropExpandEnabled = uiState.focusedPosterBackdropExpandEnabled,
                    focusedPosterBackdropExpandDelaySeconds = uiState.focusedPosterBackdropExpandDelaySeconds,
                )
            }
        }
    }
    // The classic layout's long-press dialog; onItemLongPress in each row opens it.
    PosterOptionsDialog(viewModel.posterOptions)
}

/**
 * The MODERN layout: [ModernHomeContent] over the view model's modern presentation; catalogs that
 * failed are tried again when a network comes back, as in the other layouts.
 */
@Composable
private fun ModernHomeScreenContent(
    uiState: HomeUiState,
    onOpenDetail: (String, String) -> Unit,
    onNavigate: (String) -> Unit,
    viewModel: HomeViewModel,
) {
    // The modern rows come from their own flow, built by the view model from uiState.
    val presentation by viewModel.modernHomePresentation.collectAsStateWithLifecycle()
    RetryCatalogsOnNetworkReturn(viewModel)
    // The spinner shows only while loading with no modern rows. Once any row exists, loading rows
    // render in place.
    if (presentation.rows.list.isEmpty() && uiState.isLoading) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { LoadingIndicator() }
        return
    }
    // Read once per composition entry, like the classic layout's savedFocus.
    val savedFocus = remember { viewModel.focusState.value }
    // An episode not aired yet (the upcoming row) has nothing to play: its card opens the show's page, as in the other layouts.
    val playContinue = { item: ContinueWatchingItem, startFromBeginning: Boolean ->
        if (item is ContinueWatchingItem.NextUp && !item.info.hasAired) openContinueWatchingDetail(item, onOpenDetail)
        else onNavigate(continueWatchingStreamRoute(item, startFromBeginning))
    }
    // Unlike the classic layout, a plain click on a continue-watching card plays it
    // (startFromBeginning false). Removal first looks for a matching card in both rows: InProgress
    // matches only when isNextUp is false, NextUp only when it is true. If no card matches,
    // removal by content id hides the title for this session only.
    ModernHomeContent(
        uiState = uiState,
        presentation = presentation,
        focusState = savedFocus,
        onNavigateToDetail = { id, type, addonBaseUrl -> onNavigate(Screen.Detail.createRoute(id, type, addonBaseUrl)) },
        onContinueWatchingClick = { item -> playContinue(item, false) },
        onRequestTrailerPreview = { itemId, _, _, _ -> viewModel.requestTrailerPreview(itemId) },
        onNavigateToCatalogSeeAll = { catalogId, addonId, type -> onNavigate(Screen.CatalogSeeAll.createRoute(catalogId, addonId, type)) },
        // The card itself is removed, so a Next Up card also stays dismissed as in the other layouts.
        onRemoveContinueWatching = { contentId, _, _, isNextUp ->
            (uiState.continueWatchingItems + uiState.upcomingItems).firstOrNull { item ->
                when (item) {
                    is ContinueWatchingItem.InProgress -> !isNextUp && item.progress.contentId == contentId
                    is ContinueWatchingItem.NextUp -> isNextUp && item.info.contentId == contentId
                }
            }?.let { viewModel.removeContinueWatching(it) } ?: viewModel.removeContinueWatching(contentId)
        },
        onItemFocus = { preview -> viewModel.onItemFocused(preview) },
        onSaveFocusState = { verticalIndex, verticalOffset, rowKey, itemKeys, scroll, anchors, rowIndex, itemIndex ->
            viewModel.saveFocusState(
                HomeScreenFocusState(verticalIndex, verticalOffset, rowKey, itemKeys, rowIndex, itemIndex, scroll, anchors, hasSavedFocus = true)
            )
        },
        trailerPreviewUrls = viewModel.trailerPreviewUrlsState,
        trailerPreviewIds = viewModel.trailerPreviewAudioUrlsState,
        onLoadMoreCatalog = { catalogId, addonId, type -> viewModel.onEvent(HomeEvent.OnLoadMoreCatalog(catalogId, addonId, type)) },
        onCatalogItemLongPress = { preview, addonBaseUrl -> viewModel.posterOptions.show(preview, addonBaseUrl) },
        onContinueWatchingStartFromBeginning = { item -> playContinue(item, true) },
    )
    // Opened by onCatalogItemLongPress through posterOptions.show.
    PosterOptionsDialog(viewModel.posterOptions)
}

/** Each time a network becomes available, [HomeViewModel.onNetworkReturned] tries failed catalogs again. */
@Composable
private fun RetryCatalogsOnNetworkReturn(viewModel: HomeViewModel) {
    // Keyed on context below: a new context unregisters the old callback and registers a new one.
    val context = LocalContext.current
    // A counter rather than a boolean, so each return is a new key value and relaunches the effect
    // below.
    val networkReturned = remember { mutableIntStateOf(0) }
    DisposableEffect(context) {
        // getSystemService can return null; the safe calls then skip registering, and no retries
        // come.
        val manager = context.getSystemService(ConnectivityManager::class.java)
        val callback = NetworkReturnCallback(networkReturned)
        // An exception from registering is swallowed; the screen then just gets no retries.
        runCatching { manager?.registerDefaultNetworkCallback(callback) }
        // Its result is the dispose handler that undoes the registration above.
        NetworkCallbackDisposer(this, manager, callback)
    }
    // The initial 0 is skipped, so entering the composition doesn't retry; counts 1, 2 and up each
    // call onNetworkReturned once.
    LaunchedEffect(networkReturned.intValue) {
        if (networkReturned.intValue > 0) viewModel.onNetworkReturned()
    }
}

/** Ends (or starts) the phase in which focus returns to where the user was. */
internal fun setRestoringFocus(restoringFocus: MutableState<Boolean>, restoring: Boolean) {
    restoringFocus.value = restoring
}

/**
 * Equal to the hero's LazyColumn item key, and stored as focusedRowKey when the hero holds focus.
 */
private const val HERO_ROW_KEY = "hero"
/**
 * Equal to the continue-watching item key; saved as the row key by that row's
 * onFocusedIndexChange.
 */
private const val CONTINUE_WATCHING_ROW_KEY = "continue_watching"

/** The key a catalog row is listed and its focus saved under. */
private fun catalogRowFocusKey(row: CatalogRow): String = "${row.addonId}|${row.apiType}|${row.catalogId}"

/** The row title: the catalog's name, then its type and the addon's name when those are on. */
private fun catalogRowTitle(row: CatalogRow, addonNameEnabled: Boolean, typeSuffixEnabled: Boolean): String {
    // Only the first character is uppercased. Name "popular", type "movie", addon "Cinema" with
    // both options on gives "Popular - Movie · Cinema"; a blank addon name adds nothing.
    val base = row.catalogName.replaceFirstChar { it.uppercase() }
    val type = if (typeSuffixEnabled) " - ${row.apiType.replaceFirstChar { it.uppercase() }}" else ""
    val addon = if (addonNameEnabled && row.addonName.isNotBlank()) " · ${row.addonName}" else ""
    return base + type + addon
}

/**
 * The id and type come from the progress entry for an in-progress card and from the next-up info
 * for a Next Up card.
 */
private fun openContinueWatchingDetail(item: ContinueWatchingItem, onOpenDetail: (String, String) -> Unit) {
    when (item) {
        is ContinueWatchingItem.InProgress -> onOpenDetail(item.progress.contentId, item.progress.contentType)
        is ContinueWatchingItem.NextUp -> onOpenDetail(item.info.contentId, item.info.contentType)
    }
}

/** The stream picker for the card's video (episode or movie), under its parent title; [startFromBeginning] plays it from its start. */
private fun continueWatchingStreamRoute(item: ContinueWatchingItem, startFromBeginning: Boolean = false): String = when (item) {
    is ContinueWatchingItem.InProgress -> with(item.progress) {
        // isSeries is true only when both season and episode are set, so a movie entry (both null)
        // is false.
        Screen.Stream.createRoute(
            videoId = videoId, contentType = contentType, title = name, poster = poster, backdrop = backdrop,
            logo = logo, season = season, episode = episode, episodeTitle = episodeTitle,
            parentMetaId = contentId, parentMetaType = contentType, isSeries = season != null && episode != null,
            startFromBeginning = startFromBeginning,
        )
    }
    is ContinueWatchingItem.NextUp -> with(item.info) {
        // A Next Up card is always an episode, so isSeries is fixed to true.
        Screen.Stream.createRoute(
            videoId = videoId, contentType = contentType, title = name, poster = poster, backdrop = backdrop,
            logo = logo, season = season, episode = episode, episodeTitle = episodeTitle,
            parentMetaId = contentId, parentMetaType = contentType, isSeries = true,
            startFromBeginning = startFromBeginning,
        )
    }
}
