/*
 * Composes the modern home screen. ModernHomeContent keeps the focus state: the active row key and
 * item index, each row's last focused index, and a snapshot for saving. It hands that state to
 * every ModernRow, which builds the cards for one row by payload kind. Focus moves this way: a
 * card's focus listener calls RowItemFocused, then onRowItemFocused (RowItemFocusHandler), which
 * updates the active row, the index and the selection; a delayed effect then copies them into the
 * hero's own row key and index. Per-row scroll states, focus requesters and load-more records sit
 * in plain maps keyed by row key, so they outlive a row leaving the LazyColumn. A
 * continue-watching long press fills a shared state that opens the options dialog at the end.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.withFrameNanos
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.sysalin.tv.LocalSidebarExpanded
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import coil3.compose.AsyncImage
import com.sysalin.tv.R
import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.ui.components.ContentCard
import com.sysalin.tv.ui.components.ContinueWatchingCard
import com.sysalin.tv.ui.components.ContinueWatchingOptionsDialog
import com.sysalin.tv.ui.components.ItemClickLambda
import com.sysalin.tv.ui.components.ItemLongPressLambda
import com.sysalin.tv.ui.components.PosterCardStyle
import com.sysalin.tv.ui.components.rememberPlaceholderShimmerOffsetState
import com.sysalin.tv.ui.theme.SysalinTheme
import kotlinx.coroutines.delay

/**
 * The modern home: a hero showing the focused card (its backdrop, logo, meta and, with hero
 * trailers on, its trailer) above the rows of [presentation]. Focus starts on the card saved in
 * [focusState] (else the first card) and the position is handed to [onSaveFocusState] when the
 * content leaves. A catalog card opens its details ([onNavigateToDetail]: id, type, addon URL) and
 * its long press goes to [onCatalogItemLongPress]; a continue-watching card plays
 * ([onContinueWatchingClick]) and its long press offers details, play from the start
 * ([onContinueWatchingStartFromBeginning]), and removal
 * ([onRemoveContinueWatching]: content id, season, episode, whether it is a next-up card).
 * Scrolling near a catalog row's end asks [onLoadMoreCatalog] (catalog id, addon id, type) for the
 * next page; a row with more to page ends with a "See all" card ([onNavigateToCatalogSeeAll]).
 * [trailerPreviewUrls] and [trailerPreviewIds] hold each item's trailer video and paired audio URL.
 */
@Composable
fun ModernHomeContent(
    uiState: HomeUiState,
    presentation: ModernHomePresentationState,
    focusState: HomeScreenFocusState,
    onNavigateToDetail: (String, String, String) -> Unit,
    onContinueWatchingClick: (ContinueWatchingItem) -> Unit,
    onRequestTrailerPreview: (String, String, String, String) -> Unit,
    onNavigateToCatalogSeeAll: ((String, String, String) -> Unit)?,
    onRemoveContinueWatching: (String, Int?, Int?, Boolean) -> Unit,
    onItemFocus: (MetaPreview) -> Unit,
    onSaveFocusState: (Int, Int, String?, Map<String, String>, Map<String, Int>, Map<String, String>, Int, Int) -> Unit,
    trailerPreviewUrls: Map<String, String?>,
    trailerPreviewIds: Map<String, String?>,
    modifier: Modifier = Modifier,
    onLoadMoreCatalog: (String, String, String) -> Unit = { _, _, _ -> },
    onCatalogItemLongPress: ((MetaPreview, String) -> Unit)? = null,
    onContinueWatchingStartFromBeginning: (ContinueWatchingItem) -> Unit = onContinueWatchingClick,
) {
    val rows = presentation.rows.list
    // The focus handler and the initial-focus effect are built once, so they read the rows through
    // this holder to see the latest list, not the one from first composition.
    val currentRows = rememberUpdatedState(rows)
    // Saved focus seeds the row key, item index, per-row memory and scroll positions below; these
    // are remembered, so only the value at first composition counts for them.
    val restoring = focusState.hasSavedFocus
    // Null when nothing is restored, so activeRow and heroRow fall back to the first row.
    val activeRowKey = remember { mutableStateOf(if (restoring) focusState.focusedRowKey else null) }
    val activeItemIndex = remember { mutableIntStateOf(if (restoring) focusState.focusedItemIndex else 0) }
    // Row key to the index last focused in that row. Each row's rowFocusedIndex reads it, with 0
    // for a row never focused. At the start it holds only the restored row.
    val focusedItemByRow = remember {
        mutableStateMapOf<String, Int>().apply {
            if (restoring) focusState.focusedRowKey?.let { put(it, focusState.focusedItemIndex) }
        }
    }
    // A plain holder, not snapshot state, so writing it triggers no recomposition.
    // onRowItemFocusedInternal writes each focused index into it, and it is passed to
    // HeroFocusIndexEffect.
    val focusHolder = remember {
        object : FocusHolder {
            override var activeItemIndex: Int = activeItemIndex.intValue
        }
    }
    // This is the row matching activeRowKey, or the first row when the key is null or no longer
    // present, or null when there are no rows. The effect below restarts whenever this value
    // differs by equality.
    val activeRow = rows.firstOrNull { it.key == activeRowKey.value } ?: rows.firstOrNull()
    // A row that changed (or a new active row) brings the hero back to that row's focused card.
    LaunchedEffect(activeRow) { HeroFocusIndexEffect(activeRow, focusedItemByRow, focusHolder, activeItemIndex)() }

    // The hero follows focus once it settles, so quick moves along a row don't reload every backdrop.
    val lastHeroNavigationAtMs = remember { mutableLongStateOf(0L) }
    // Starts at 0, so the first hero shows at once. RowItemFocusHandler changes it through
    // onHeroFocusSettleDelayChange, together with lastHeroNavigationAtMs.
    val heroFocusSettleDelayMs = remember { mutableLongStateOf(0L) }
    val heroRowKey = remember { mutableStateOf(activeRowKey.value) }
    val heroItemIndex = remember { mutableIntStateOf(activeItemIndex.intValue) }
    // Every change of row key or index cancels the pending delay and starts it again, so the hero
    // copies the position only after focus stays put for the delay read at launch. For example,
    // with 300 ms and moves at 0, 100 and 200 ms, the hero updates about 500 ms in, to the last
    // card.
    LaunchedEffect(activeRowKey.value, activeItemIndex.intValue) {
        delay(heroFocusSettleDelayMs.longValue)
        heroRowKey.value = activeRowKey.value
        heroItemIndex.intValue = activeItemIndex.intValue
    }
    // heroItem is null when the index is past the row's end (for example, after the row shrank).
    // The hero then gets a null preview.
    val heroRow = rows.firstOrNull { it.key == heroRowKey.value } ?: rows.firstOrNull()
    val heroItem = heroRow?.items?.list?.getOrNull(heroItemIndex.intValue)

    // Vertical scroll resumes at the saved item index and pixel offset only when focus is
    // restored; otherwise it starts at the top.
    val columnListState = rememberLazyListState(
        if (restoring) focusState.verticalScrollIndex else 0,
        if (restoring) focusState.verticalScrollOffset else 0,
    )
    // One LazyListState per row key. These are plain maps, so writes never recompose. A row
    // scrolled out of the column and back gets its old state again, and ClassicFocusSaveEffect
    // reads the same map as rowStates.
    val rowListStates = remember { mutableMapOf<String, LazyListState>() }
    // Shared by all rows and passed to each row's load-more effect. Because it is held here, what
    // it records survives a row leaving composition.
    val loadMoreRequestedTotals = remember { mutableMapOf<String, Int>() }
    // Mutable record of the focused row index, row key and item index, seeded from focusState.
    // onRowItemFocusedInternal updates it, and the save effect reads it.
    val focusSnapshot = remember {
        FocusSnapshot(focusState.focusedRowIndex, focusState.focusedItemIndex, focusState.focusedRowKey)
    }
    val currentOnSaveFocusState = rememberUpdatedState(onSaveFocusState)
    // Keyed on Unit, so this is set up once and torn down when the content leaves. The wrapper
    // lambda calls whatever onSaveFocusState is current at that moment, not the one captured at
    // first composition.
    DisposableEffect(Unit) {
        ClassicFocusSaveEffect(
            onSaveFocusState = { a, b, c, d, e, f, g, h -> currentOnSaveFocusState.value(a, b, c, d, e, f, g, h) },
            columnListState = columnListState,
            currentFocusSnapshot = focusSnapshot,
            focusState = focusState,
            rowStates = rowListStates,
        )
    }

    // The focused catalog card asks for its trailer when the hero plays trailers.
    val heroTrailerEnabled = uiState.focusedPosterBackdropTrailerEnabled &&
        uiState.focusedPosterBackdropTrailerPlaybackTarget == FocusedPosterTrailerPlaybackTarget.HERO_MEDIA
    // onRowItemFocusedInternal sets this for catalog and folder cards and leaves it unchanged for
    // any other payload. The trailer and expansion effects below are keyed on it.
    val focusedCatalogSelection = remember { mutableStateOf<FocusedCatalogSelection?>(null) }
    // Remembered outside the effect, so it survives the effect restarting on each new selection.
    val lastRequestedTrailerFocusKey = remember { mutableStateOf<String?>(null) }
    // Restarts when the focused selection changes or hero trailers are switched on or off.
    LaunchedEffect(focusedCatalogSelection.value, heroTrailerEnabled) {
        TrailerPreviewEffect(heroTrailerEnabled, columnListState, focusedCatalogSelection, onRequestTrailerPreview, lastRequestedTrailerFocusKey)()
    }
    // With backdrop expansion on, the focused catalog card counts as expanded once focus has
    // rested on it for the expansion delay; its row then scrolls so the widened card fits.
    val expandEnabled = uiState.focusedPosterBackdropExpandEnabled
    // Focus key of the card counted as expanded, or null. The rows' key handler and each row's
    // expansion scroll effect read it.
    val expandedCatalogFocusKey = remember { mutableStateOf<String?>(null) }
    // Wrapped in updated state, so the running delay effect sees the current sidebar state without
    // restarting on each toggle; the effect is not keyed on it.
    val isSidebarExpanded = rememberUpdatedState(LocalSidebarExpanded.current)
    val lifecycleOwner = LocalLifecycleOwner.current
    // Restarts on a new selection, on enabling or disabling expansion, and on a change of the
    // delay in seconds.
    LaunchedEffect(focusedCatalogSelection.value, expandEnabled, uiState.focusedPosterBackdropExpandDelaySeconds) {
        FocusedPosterDelayEffect(
            expandedCatalogFocusKey, expandEnabled, isSidebarExpanded, columnListState, focusedCatalogSelection, uiState, lifecycleOwner,
        )()
    }
    // Only catalog payloads have an item id here, so a continue-watching or folder hero never gets
    // a trailer.
    val heroItemId = (heroItem?.payload as? ModernPayload.Catalog)?.itemId
    // With hero trailers off, takeIf yields null, so no URL reaches the hero even if the maps hold
    // one.
    val heroTrailerUrl = heroItemId?.takeIf { heroTrailerEnabled }?.let { trailerPreviewUrls[it] }
    val heroTrailerAudioUrl = heroItemId?.takeIf { heroTrailerEnabled }?.let { trailerPreviewIds[it] }

    // The focus handler is built once, so it calls onItemFocus through this holder to reach the
    // current callback.
    val currentOnItemFocus = rememberUpdatedState(onItemFocus)
    // Set to -1 until a continue-watching card is focused.
    val lastFocusedContinueWatchingIndex = remember { mutableIntStateOf(-1) }
    // Remembered with no keys, so it is built once. Everything it reads must therefore be a state
    // holder or updated state, not a plain value of this composition.
    val onRowItemFocused = remember {
        RowItemFocusHandler(
            activeRowKey = activeRowKey,
            activeItemIndex = activeItemIndex,
            lastHeroNavigationAtMs = lastHeroNavigationAtMs,
            onHeroFocusSettleDelayChange = { heroFocusSettleDelayMs.longValue = it },
            onLastHeroNavigationAtMsChange = { lastHeroNavigationAtMs.longValue = it },
            onActiveRowKeyChange = { activeRowKey.value = it },
            onActiveItemIndexChange = { activeItemIndex.intValue = it },
            focusedItemByRowMap = focusedItemByRow,
            lastFocusedContinueWatchingIndex = lastFocusedContinueWatchingIndex,
            onLastFocusedContinueWatchingIndexChange = { lastFocusedContinueWatchingIndex.intValue = it },
            focusedCatalogSelection = focusedCatalogSelection,
            onFocusedCatalogSelectionChange = { focusedCatalogSelection.value = it },
            onRowItemFocusedInternal = { rowKey, index, _ ->
                val rowIndex = currentRows.value.indexOfFirst { it.key == rowKey }
                val item = currentRows.value.getOrNull(rowIndex)?.items?.list?.getOrNull(index)
                focusSnapshot.rowKey = rowKey
                focusSnapshot.rowIndex = rowIndex.coerceAtLeast(0)
                focusSnapshot.itemIndex = index
                focusHolder.activeItemIndex = index
                when (val payload = item?.payload) {
                    is ModernPayload.Catalog -> {
                        // Catalog and folder cards both become the selection under their focusKey.
                        // Only catalog cards with a meta preview report it to onItemFocus.
                        focusedCatalogSelection.value = FocusedCatalogSelection(payload.focusKey, payload)
                        item.metaPreview?.let { currentOnItemFocus.value(it) }
                    }
                    is ModernPayload.CollectionFolder ->
                        focusedCatalogSelection.value = FocusedCatalogSelection(payload.focusKey, payload)
                    else -> Unit
                }
            },
        )
    }

    // Focus goes to the saved card (else the first card) once the rows are there: that card is
    // the pending focus target until it gets focus.
    val pendingRowFocusKey = remember { mutableStateOf<String?>(null) }
    // Index of the card to focus in the pending row. The row's target check and RowItemFocused
    // read it, and onPendingRowFocusCleared clears it.
    val pendingRowFocusIndex = remember { mutableStateOf<Int?>(null) }
    // Makes sure the initial focus is placed once in this composition's life, even if the rows
    // empty and fill again.
    val initialFocusPlaced = remember { mutableStateOf(false) }
    // Keyed on emptiness, so this runs at first composition and again each time the rows switch
    // between empty and non-empty. The flag above stops any second placement.
    LaunchedEffect(rows.isNotEmpty()) {
        val current = currentRows.value
        if (initialFocusPlaced.value || current.isEmpty()) return@LaunchedEffect
        initialFocusPlaced.value = true
        // The saved row is looked up by key. If it is gone, focus goes to the first row at index
        // 0. For example, a saved key absent from the new rows gives the first row's key with
        // index 0.
        val savedRow = if (restoring) current.firstOrNull { it.key == focusState.focusedRowKey } else null
        pendingRowFocusIndex.value = if (savedRow != null) focusState.focusedItemIndex else 0
        pendingRowFocusKey.value = savedRow?.key ?: current.first().key
    }
    val rowFocusRequesters = remember { mutableMapOf<String, FocusRequester>() }
    // Runs each time a new pending row is set; a null key does nothing.
    LaunchedEffect(pendingRowFocusKey.value) {
        val key = pendingRowFocusKey.value ?: return@LaunchedEffect
        // The target card is laid out with the rows; wait a frame for it.
        withFrameNanos { }
        // requestFocus throws when its requester is not attached to a composed node, for example
        // when the row is outside the visible column. A missing requester or a failure clears the
        // pending key, so there is no retry. On success the key stays until the focused card
        // clears it.
        if (rowFocusRequesters[key]?.let { runCatching { it.requestFocus() }.isSuccess } != true) {
            pendingRowFocusKey.value = null
        }
    }
    // Remembered once, so every row gets the same lambda instance.
    val onPendingRowFocusCleared = remember { { pendingRowFocusKey.value = null; pendingRowFocusIndex.value = null } }
    // Passed to each row as continueWatchingOptionsItem and set by a continue-watching long press.
    // A non-null value shows the options dialog below.
    val cwOptionsItem = remember { mutableStateOf<ContinueWatchingItem?>(null) }
    // For landscape cards, a poster height of 189 gives a card 113.4 dp tall and 201.6 dp wide.
    val cardMetrics = modernCardMetrics(uiState)
    // The style is rebuilt only when the card metrics or the corner radius change, so the cards
    // keep the same style object between recompositions.
    val posterCardStyle = remember(cardMetrics, uiState.posterCardCornerRadiusDp) {
        PosterCardStyle(width = cardMetrics.width, height = cardMetrics.height, cornerRadius = uiState.posterCardCornerRadiusDp.dp)
    }
    // Every row reads this same offset state for its placeholders.
    val shimmerOffsetState = rememberPlaceholderShimmerOffsetState("modernRowShimmer")

    // Rebuilt only when the rows list changes.
    val rowContentType = remember(rows) { ModernHomeRowsIndexedType(rows) }
    BoxWithConstraints(modifier = modifier.fillMaxSize()) {
        // The hero takes the top half and the rows the bottom half, so the two never overlap. For
        // example, 540 dp of height gives 270 dp to each.
        val heroHeight = maxHeight * 0.5f
        ModernHomeHero(
            preview = heroItem?.heroPreview,
            trailerUrl = heroTrailerUrl,
            trailerAudioUrl = heroTrailerAudioUrl,
            trailerMuted = uiState.focusedPosterBackdropTrailerMuted,
            showFullReleaseDate = uiState.showFullReleaseDate,
            modifier = Modifier.fillMaxWidth().height(heroHeight),
        )
        val layoutDirection = LocalLayoutDirection.current
        // Rebuilt when the rows, the expansion setting or the layout direction change. The state
        // holders it gets are read through, not copied.
        val rowsKeyHandler = remember(presentation.rows, expandEnabled, layoutDirection) {
            ModernRowsKeyHandler(presentation.rows, expandEnabled, expandedCatalogFocusKey, activeRowKey, layoutDirection, false, activeItemIndex)
        }
        LazyColumn(
            state = columnListState,
            modifier = Modifier
                .fillMaxWidth()
                .height(maxHeight - heroHeight)
                .align(Alignment.BottomStart)
                .onPreviewKeyEvent(rowsKeyHandler),
            contentPadding = PaddingValues(bottom = SysalinTheme.spacing.xxl),
            verticalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.lg),
        ) {
            // A row keeps its key when a row comes in above it (the continue row), so its focused card
            // stays composed and focused; only a key repeated above it takes its index.
            items(
                count = rows.size,
                key = ModernHomeRowsIndexedKey({ index, row ->
                    val key = (row as HeroCarouselRow).key
                    // Example: row keys a, b, a give item keys a, b and a_2, so a later duplicate
                    // cannot clash with the first.
                    if (rows.subList(0, index).none { it.key == key }) key else "${key}_$index"
                }, rows),
                contentType = rowContentType,
            ) { index ->
                val row = rows[index]
                // A row coming back into composition takes its state from rowListStates. A new row
                // starts at its saved horizontal index, else at 0.
                val rowState = remember(row.key) {
                    rowListStates.getOrPut(row.key) { LazyListState(focusState.catalogRowScrollStates[row.key] ?: 0) }
                }
                // The focus requester and the focused-index derived state are remembered per row
                // key. The requester is stored in rowFocusRequesters so the pending-focus effect
                // can find it by key.
                ModernRow(
                    row = row,
                    rowState = rowState,
                    posterCardStyle = posterCardStyle,
                    useLandscapePosters = uiState.modernLandscapePostersEnabled,
                    uiState = uiState,
                    shimmerOffsetState = shimmerOffsetState,
                    trailerPreviewUrls = trailerPreviewUrls,
                    trailerPreviewIds = trailerPreviewIds,
                    loadMoreRequestedTotals = loadMoreRequestedTotals,
                    rowFocusRequester = remember(row.key) { rowFocusRequesters.getOrPut(row.key) { FocusRequester() } },
                    activeRowKey = activeRowKey,
                    rowFocusedIndex = remember(row.key) { derivedStateOf { focusedItemByRow[row.key] ?: 0 } },
                    pendingRowFocusKey = pendingRowFocusKey,
                    pendingRowFocusIndex = pendingRowFocusIndex,
                    onPendingRowFocusCleared = onPendingRowFocusCleared,
                    onRowItemFocused = onRowItemFocused,
                    expandEnabled = expandEnabled,
                    expandedCatalogFocusKey = expandedCatalogFocusKey,
                    onNavigateToDetail = onNavigateToDetail,
                    onContinueWatchingClick = onContinueWatchingClick,
                    continueWatchingOptionsItem = cwOptionsItem,
                    onRequestTrailerPreview = onRequestTrailerPreview,
                    onLoadMoreCatalog = onLoadMoreCatalog,
                    onNavigateToCatalogSeeAll = onNavigateToCatalogSeeAll,
                    onCatalogItemLongPress = onCatalogItemLongPress,
                )
            }
        }
    }

    // The dialog shows only while an item is set. Removing sends the season and episode, with the
    // next-up flag false for an in-progress item and true for next-up. Going to details passes an
    // empty addon URL, and mark-watched is not shown.
    cwOptionsItem.value?.let { item ->
        val (contentId, contentType) = continueWatchingContent(item)
        // Each action clears the item first, so the dialog closes before the caller's callback
        // runs.
        ContinueWatchingOptionsDialog(
            item = item,
            onDismiss = { cwOptionsItem.value = null },
            onRemove = {
                cwOptionsItem.value = null
                when (item) {
                    is ContinueWatchingItem.InProgress ->
                        onRemoveContinueWatching(contentId, item.progress.season, item.progress.episode, false)
                    is ContinueWatchingItem.NextUp ->
                        onRemoveContinueWatching(contentId, item.info.season, item.info.episode, true)
                }
            },
            onStartFromBeginning = {
                cwOptionsItem.value = null
                onContinueWatchingStartFromBeginning(item)
            },
            onGoToDetails = {
                cwOptionsItem.value = null
                onNavigateToDetail(contentId, contentType, "")
            },
            showMarkWatched = false,
            onMarkWatched = {},
        )
    }
}

/** One row: its title and its cards, paging further as it nears its end. */
@Composable
private fun ModernRow(
    row: HeroCarouselRow,
    rowState: LazyListState,
    posterCardStyle: PosterCardStyle,
    useLandscapePosters: Boolean,
    uiState: HomeUiState,
    shimmerOffsetState: State<Float>,
    trailerPreviewUrls: Map<String, String?>,
    trailerPreviewIds: Map<String, String?>,
    loadMoreRequestedTotals: MutableMap<String, Int>,
    rowFocusRequester: FocusRequester,
    activeRowKey: State<String?>,
    rowFocusedIndex: State<Int>,
    pendingRowFocusKey: State<String?>,
    pendingRowFocusIndex: State<Int?>,
    onPendingRowFocusCleared: () -> Unit,
    onRowItemFocused: (String, Int, Boolean) -> Unit,
    expandEnabled: Boolean,
    expandedCatalogFocusKey: State<String?>,
    onNavigateToDetail: (String, String, String) -> Unit,
    onContinueWatchingClick: (ContinueWatchingItem) -> Unit,
    continueWatchingOptionsItem: MutableState<ContinueWatchingItem?>,
    onRequestTrailerPreview: (String, String, String, String) -> Unit,
    onLoadMoreCatalog: (String, String, String) -> Unit,
    onNavigateToCatalogSeeAll: ((String, String, String) -> Unit)?,
    onCatalogItemLongPress: ((MetaPreview, String) -> Unit)?,
) {
    // items is the row's card list; the card keys and content types below are built from it.
    val items = row.items.list
    // The load-more effect is keyed only on rowState and row.key. Through this holder it still
    // reads the latest row without restarting.
    val currentRowState = rememberUpdatedState(row)
    // Rebuilt when the row object or the activeRowKey holder changes.
    val isActiveRow = remember(row, activeRowKey) { ActiveRowPredicate(row, activeRowKey) }
    // Upcoming cards count as continue-watching cards for the focus callback.
    val isContinueWatchingRow = row.key == MODERN_CONTINUE_WATCHING_ROW_KEY || row.key == MODERN_UPCOMING_ROW_KEY
    val catalogId = row.catalogId
    val addonId = row.addonId
    val apiType = row.apiType
    // A row missing any of catalog id, addon id or API type never asks for more pages and gets no
    // "See all" card.
    if (catalogId != null && addonId != null && apiType != null) {
        LaunchedEffect(rowState, row.key) {
            ModernRowSectionListEffect(rowState, currentRowState, loadMoreRequestedTotals, onLoadMoreCatalog, catalogId, addonId, apiType)
                .collectLoadMore()
        }
    }
    // An expanded card is as wide as a 16:9 backdrop of the card's height.
    val density = LocalDensity.current
    // Example: a height of 189 dp gives 336 dp, which is 672 px at a density of 2.
    val expandedCardWidthPx = with(density) { (posterCardStyle.height * (16f / 9f)).roundToPx() }
    // Per row; the expansion scroll effect sets it.
    val isExpansionScrollActive = remember { mutableStateOf(false) }
    // Restarts on a new row object, on a new list state, on a change of the expansion setting, or
    // on a new card width.
    LaunchedEffect(row, rowState, expandEnabled, expandedCardWidthPx) {
        expansionScrollEffect(expandEnabled, expandedCatalogFocusKey, row, rowState, expandedCardWidthPx, density, isExpansionScrollActive)
    }
    Column(verticalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.sm)) {
        // A blank title draws no header, so the cards follow the column spacing directly.
        if (row.title.isNotBlank()) {
            Text(
                text = row.title,
                style = MaterialTheme.typography.titleMedium,
                color = SysalinTheme.colors.textPrimary,
                modifier = Modifier.padding(start = 48.dp),
            )
        }
        // The 48 dp side padding matches the title's start padding, so the first card lines up
        // under the title.
        LazyRow(
            state = rowState,
            contentPadding = PaddingValues(horizontal = 48.dp),
            horizontalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.md),
        ) {
            items(
                count = items.size,
                // A card keeps its key when it moves in its row (the continue row reordered by a progress
                // save or a pull), so a focused card stays composed and focused; only a repeated key takes its index.
                key = ModernRowItemKey({ index, item ->
                    if (items.subList(0, index).none { it.key == item.key }) item.key else "${item.key}_$index"
                }, items),
                contentType = ModernRowItemType(items),
            ) { index ->
                val item = items[index]
                // The row's focus requester sits on its target card: the pending focus target, or
                // the card the active row last had focused.
                val isTargetItem = remember(row, index) {
                    // Holds the row's pending focus target and its remembered index; rebuilt when
                    // the row or the index changes.
                    TargetItemCheck(pendingRowFocusKey, row, pendingRowFocusIndex, index, isActiveRow, rowFocusedIndex)
                }
                val onFocused = remember(row, index) {
                    // Rebuilt for a new index, so a card that moved reports its new place.
                    RowItemFocused(onRowItemFocused, row, index, isContinueWatchingRow, pendingRowFocusKey, pendingRowFocusIndex, onPendingRowFocusCleared)
                }
                // Only the target card carries the row's requester, so a focus request for this
                // row lands on that card.
                val focusModifier = if (isTargetItem()) Modifier.focusRequester(rowFocusRequester) else Modifier
                // A focused card that moved in its row tells its new place (the hero and the row's memory follow it).
                val focused = remember { BooleanArray(1) }
                // On first composition the flag is false and nothing happens. If a focused card's
                // index changes while its key stays the same (for example, a continue card moving
                // from 3 to 0), the effect runs again and reports index 0.
                LaunchedEffect(index) { if (focused[0]) onFocused() }
                val cardModifier = focusModifier.onFocusChanged { focused[0] = it.isFocused; if (it.isFocused) onFocused() }
                // The card type is chosen by payload: a continue-watching card, a catalog content
                // card or a folder card.
                when (val payload = item.payload) {
                    is ModernPayload.ContinueWatching -> ContinueWatchingCard(
                        item = payload.item,
                        onClick = ItemClickLambda(onContinueWatchingClick, payload.item),
                        onLongClick = ItemLongPressLambda(payload.item, continueWatchingOptionsItem),
                        modifier = cardModifier,
                        isTopRow = false,
                    )
                    is ModernPayload.Catalog -> {
                        // A catalog card without a meta preview emits no card.
                        val source = item.metaPreview ?: return@items
                        // Landscape cards show the landscape artwork the row was built with.
                        val preview = remember(source, item.imageUrl, useLandscapePosters) {
                            // With landscape posters on, the preview's poster is swapped for the
                            // row's image URL.
                            if (useLandscapePosters) source.copy(poster = item.imageUrl) else source
                        }
                        // The card plays a trailer only for the expanded-card target, and the hero
                        // only for hero media, so one setting never drives both. The watched state
                        // counts only an explicit true under homeItemStatusKey(id, type).
                        ContentCard(
                            item = preview,
                            posterCardStyle = posterCardStyle,
                            showLabels = uiState.posterLabelsEnabled,
                            showImdbRating = uiState.showImdbRatings,
                            shimmerOffsetState = shimmerOffsetState,
                            enableBackdropExpand = uiState.focusedPosterBackdropExpandEnabled,
                            backdropExpandDelaySeconds = uiState.focusedPosterBackdropExpandDelaySeconds,
                            enableBackdropTrailer = uiState.focusedPosterBackdropTrailerEnabled &&
                                uiState.focusedPosterBackdropTrailerPlaybackTarget == FocusedPosterTrailerPlaybackTarget.EXPANDED_CARD,
                            backdropTrailerMuted = uiState.focusedPosterBackdropTrailerMuted,
                            trailerUrl = trailerPreviewUrls[payload.itemId],
                            trailerAudioUrl = trailerPreviewIds[payload.itemId],
                            onRequestTrailerPreview = {
                                onRequestTrailerPreview(payload.itemId, payload.trailerTitle, payload.trailerReleaseInfo, payload.trailerApiType)
                            },
                            isWatched = uiState.movieWatchedStatus[homeItemStatusKey(payload.itemId, payload.itemType)] == true,
                            onClick = { onNavigateToDetail(payload.itemId, payload.itemType, payload.addonBaseUrl) },
                            onLongPress = onCatalogItemLongPress?.let { CatalogLongPress(it, source, payload) },
                            modifier = cardModifier,
                        )
                    }
                    is ModernPayload.CollectionFolder -> FolderCard(item, posterCardStyle, cardModifier)
                }
            }
            // The "See all" card shows only while the row has more to page and is not loading, so
            // it disappears while a page is fetched.
            if (onNavigateToCatalogSeeAll != null && row.hasMore && !row.isLoading &&
                catalogId != null && addonId != null && apiType != null
            ) {
                // The "_see_all" suffix keeps its key apart from a card with the row's own key.
                item(key = "${row.key}_see_all", contentType = "modern_see_all_card") {
                    Card(
                        onClick = { onNavigateToCatalogSeeAll(catalogId, addonId, apiType) },
                        modifier = Modifier.size(posterCardStyle.width, posterCardStyle.height),
                        shape = CardDefaults.shape(shape = RoundedCornerShape(posterCardStyle.cornerRadius)),
                        colors = CardDefaults.colors(containerColor = SysalinTheme.colors.backgroundCard),
                    ) {
                        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                            Text(text = stringResource(R.string.home_see_all), color = SysalinTheme.colors.textPrimary)
                        }
                    }
                }
            }
        }
    }
}

/** A collection folder: its cover and, unless hidden, its title. */
@Composable
private fun FolderCard(item: ModernCarouselItem, posterCardStyle: PosterCardStyle, modifier: Modifier) {
    // The caller's modifier comes first, so the row's focus requester and focus listener apply to
    // this card.
    Card(
        onClick = NoOpAction,
        modifier = modifier.size(posterCardStyle.width, posterCardStyle.height),
        shape = CardDefaults.shape(shape = RoundedCornerShape(posterCardStyle.cornerRadius)),
        colors = CardDefaults.colors(containerColor = SysalinTheme.colors.backgroundCard),
    ) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.BottomStart) {
            // The cover is drawn only for a non-blank URL. The title is always drawn over it at
            // the bottom start.
            if (!item.imageUrl.isNullOrBlank()) {
                AsyncImage(model = item.imageUrl, contentDescription = item.title, modifier = Modifier.fillMaxSize())
            }
            Text(text = item.title, color = SysalinTheme.colors.textPrimary, modifier = Modifier.padding(8.dp))
        }
    }
}

/** Card size of the modern rows: the poster size, or a 16:9 card as tall as 60 % of it. */
private fun modernCardMetrics(uiState: HomeUiState): ModernCatalogCardMetrics =
    if (uiState.modernLandscapePostersEnabled) {
        // Example: a poster height of 189 gives 113.4 dp high and 201.6 dp wide.
        val height: Dp = (uiState.posterCardHeightDp * 0.6f).dp
        ModernCatalogCardMetrics(width = height * (16f / 9f), height = height)
    } else {
        // Poster mode uses the configured size as is, for example 126 by 189 dp.
        ModernCatalogCardMetrics(width = uiState.posterCardWidthDp.dp, height = uiState.posterCardHeightDp.dp)
    }

/**
 * Gives the content id and type of either kind of item; the dialog uses them to remove the item
 * and to open its details.
 */
private fun continueWatchingContent(item: ContinueWatchingItem): Pair<String, String> = when (item) {
    is ContinueWatchingItem.InProgress -> item.progress.contentId to item.progress.contentType
    is ContinueWatchingItem.NextUp -> item.info.contentId to item.info.contentType
}
