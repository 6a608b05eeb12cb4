/*
 * Draws the home screen's vertical list of carousel rows in a LazyColumn and hands each row to
 * rowItem along with the shared focus, trailer and card-size state. Two snapshotFlow effects watch
 * which rows are visible. One enqueues Coil image requests sized to the current cards, and the
 * other asks for a lazy catalog load for each visible row. Focus comes back to the active row
 * through a map of row-key FocusRequesters that every rowItem receives. D-pad fast scrolling
 * settles on a row picked by fastScrollFocusKey, which also updates the active row key and item
 * index. A preview key handler can swallow the start-direction key on the first item of the active
 * row, and one shared shimmer offset exists only while a visible row shows a placeholder shimmer.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.BringIntoViewSpec
import androidx.compose.foundation.gestures.LocalBringIntoViewSpec
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusRestorer
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import com.sysalin.tv.domain.model.ContinueWatchingCardStyle
import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.ui.components.rememberPlaceholderShimmerOffsetState
import com.sysalin.tv.ui.theme.SysalinTheme
import com.sysalin.tv.ui.util.StableList
import com.sysalin.tv.ui.util.StableMap
import com.sysalin.tv.ui.util.StableRef
import com.sysalin.tv.ui.util.dpadVerticalFastScroll
import com.sysalin.tv.ui.util.recompositionHighlighter
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceIn
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Most values that change often arrive as State objects or lambdas. They are read inside the
 * effects, the key handler, the graphics layer and rowItem, not in this function's body, so their
 * changes do not recompose the whole list.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun ModernHomeRowsList(
    isVerticalRowsScrollingState: State<Boolean>,
    carouselRows: StableList<HeroCarouselRow>,
    verticalRowListState: LazyListState,
    focusedItemByRow: StableRef<Map<String, Int>>,
    rowListStates: StableRef<Map<String, LazyListState>>,
    loadMoreRequestedTotals: StableRef<Map<String, Int>>,
    focusState: HomeScreenFocusState,
    activeRowKey: State<String?>,
    activeItemIndex: State<Int>,
    isFastScrolling: State<Boolean>,
    onFastScrollingChanged: (Boolean) -> Unit,
    contentFocusRequester: FocusRequester,
    rowsViewportHeight: Dp,
    rowsBottomPadding: Dp,
    trailerContentAlpha: () -> Float,
    verticalRowBringIntoViewSpec: BringIntoViewSpec,
    onRowItemFocusedInternal: (String, Int, Boolean) -> Unit,
    onNavigateToDetail: (String, String, String) -> Unit,
    onNavigateToFolderDetail: (String, String) -> Unit,
    onLoadMoreCatalog: (String, String, String) -> Unit,
    onContinueWatchingClick: (ContinueWatchingItem) -> Unit,
    onContinueWatchingOptions: (ContinueWatchingItem) -> Unit,
    onRequestLazyCatalogLoad: (String) -> Unit,
    onBackdropInteraction: () -> Unit,
    onExpandedCatalogFocusKeyChange: (String?) -> Unit,
    isCatalogItemWatched: (MetaPreview) -> Boolean,
    onCatalogItemLongPress: (MetaPreview, String) -> Unit,
    onItemFocus: (MetaPreview) -> Unit,
    onPreloadAdjacentItem: (MetaPreview) -> Unit,
    enrichedPreviews: State<Map<String, MetaPreview>>,
    trailerPreviewUrls: StableMap<String, String>,
    trailerPreviewAudioUrls: StableMap<String, String>,
    useLandscapeCards: Boolean,
    isTablet: Boolean = false,
    showPosterLabels: Boolean,
    posterCardScale: Float,
    trailerPreviewEnabled: Boolean,
    expandedCardEnabled: Boolean,
    trailerMuted: Boolean,
    trailerPlaybackTarget: FocusedPosterTrailerPlaybackTarget,
    expandedCatalogFocusKey: State<String?>,
    expandedTrailerPreviewUrl: () -> String?,
    expandedTrailerPreviewAudioUrl: () -> String?,
    episodeLandscapeCardWidth: Dp,
    episodeLandscapeCardHeight: Dp,
    episodeWideCardWidth: Dp,
    episodeWideCardHeight: Dp,
    episodeThumbnailAspectRatio: Float,
    posterAspectRatio: Float,
    imdbFlagsEnabled: Boolean,
    hasTmdbKey: Boolean,
    continueWatchingCardStyle: ContinueWatchingCardStyle,
    seeAllCardAspectRatio: Float,
    pendingRowFocusKey: State<String?>,
    pendingRowFocusIndex: State<Int>,
    pendingRowFocusNonce: State<Int>,
    onPendingRowFocusCleared: () -> Unit,
    onActiveRowKeyChange: (String) -> Unit,
    onActiveItemIndexChange: (Int) -> Unit,
    lastHeroNavigationAtMs: State<Long>,
    onLastHeroNavigationAtMsChange: (Long) -> Unit,
    onHeroFocusSettleDelayChange: (Long) -> Unit,
    lastFocusedContinueWatchingIndex: State<Int>,
    onLastFocusedContinueWatchingIndexChange: (Int) -> Unit,
    focusedCatalogSelection: State<FocusedCatalogSelection?>,
    onFocusedCatalogSelectionChange: (FocusedCatalogSelection?) -> Unit,
    focusedHeroMediaNonce: State<Int>,
    onFocusedHeroMediaNonceChange: (Int) -> Unit,
    onExpansionInteractionNonceChange: (Int) -> Unit,
    blockRowStartExit: Boolean = false,
    modifier: Modifier = Modifier
) {
    // These StableRef values are read once per composition. focusedItemMap is both captured by
    // fastScrollFocusKey and passed to every rowItem, so both see the same map.
    val focusedItemMap = focusedItemByRow.value
    val rowStates = rowListStates.value
    val loadMoreTotals = loadMoreRequestedTotals.value
    // Wrapping the callbacks lets fastScrollFocusKey always call the latest callbacks, even when
    // the modifier chain still holds an older lambda.
    val onActiveRowKeyChangeState = rememberUpdatedState(onActiveRowKeyChange)
    val onActiveItemIndexChangeState = rememberUpdatedState(onActiveItemIndexChange)
    // Maps a row key to a FocusRequester and survives recomposition. It is handed to each rowItem
    // as rowFocusRequesters and read only by activeRowFocusRequester. It is a plain mutable map,
    // not snapshot state, so changing it never triggers recomposition.
    val rowKeyAliases = remember { mutableMapOf<String, FocusRequester>() }
    // Kept across recompositions and passed to rowItem as rowItemCounts; this function never reads
    // it.
    val rowKeyAliasCounts = remember { mutableMapOf<String, Int>() }
    val density = LocalDensity.current
    val context = LocalContext.current
    val layoutDirection = LocalLayoutDirection.current
    val imageLoader = SingletonImageLoader.get(context)
    // Lets the long-running prefetch collector read the newest row list without restarting the
    // effect every time carouselRows changes.
    val currentRows = rememberUpdatedState(carouselRows)
    // The effect restarts whenever the loader, the list state, the density or a card dimension
    // changes, so the pixel size below always matches what the cards currently use.
    LaunchedEffect(
        imageLoader,
        verticalRowListState,
        density,
        useLandscapeCards,
        expandedCardEnabled,
        episodeLandscapeCardWidth,
        episodeLandscapeCardHeight,
        episodeWideCardWidth,
        episodeWideCardHeight
    ) {
        // Warm the image cache for the rows that are on screen, sized to the current card dimensions
        val cardWidthPx = with(density) {
            (if (useLandscapeCards) episodeWideCardWidth else episodeLandscapeCardWidth).roundToPx()
        }
        // Width and height come from the same pair: the wide dimensions when useLandscapeCards is
        // set, otherwise the landscape ones. For example, 120dp at density 2.0 rounds to 240px.
        val cardHeightPx = with(density) {
            (if (useLandscapeCards) episodeWideCardHeight else episodeLandscapeCardHeight).roundToPx()
        }
        // The flow emits the list of visible row indices on every layout change.
        // distinctUntilChanged drops repeats, so scrolling inside the same set of rows does not
        // enqueue again. A change in the visible set re-enqueues every item of every visible row.
        snapshotFlow { verticalRowListState.layoutInfo.visibleItemsInfo.map { it.index } }
            .distinctUntilChanged()
            .collect { visibleIndices ->
                val rowList = currentRows.value.list
                // getOrNull drops indices that fall past the end of the current row list, for
                // example after the list shrinks while a layout pass is still pending.
                visibleIndices.mapNotNull { rowList.getOrNull(it) }.forEach { row ->
                    row.items.list.forEach { item ->
                        val imageUrl = item.imageUrl ?: return@forEach
                        // Items whose imageUrl is null were skipped just above. Each request is
                        // sized to the card's pixel dimensions, so the decoded image fits the card
                        // it is meant for.
                        imageLoader.enqueue(
                            ImageRequest.Builder(context)
                                .data(imageUrl)
                                .size(cardWidthPx, cardHeightPx)
                                .build()
                        )
                    }
                }
            }
    }
    // Keeps the lazy-load collector calling the newest callback without restarting its effect.
    val onRequestLazyCatalogLoadState = rememberUpdatedState(onRequestLazyCatalogLoad)
    // A second updated-state holder for the same rows. The lazy-load collector and the shimmer
    // derived state read it.
    val rows = rememberUpdatedState(carouselRows)
    // Keyed only on the list state, so this collector lasts as long as that state does. Each time
    // the visible set changes, it calls the callback for every visible row key, including rows it
    // has already asked for before.
    LaunchedEffect(verticalRowListState) {
        // Ask for the catalogs of rows as they scroll into view
        snapshotFlow { verticalRowListState.layoutInfo.visibleItemsInfo.map { it.index } }
            .distinctUntilChanged()
            .collect { visibleIndices ->
                val rowList = rows.value.list
                visibleIndices.mapNotNull { rowList.getOrNull(it) }.forEach { row ->
                    onRequestLazyCatalogLoadState.value(row.key)
                }
            }
    }
    // A lambda rather than a value, so the lookup runs only when focusRestorer asks for it. It
    // falls back to FocusRequester.Default when there is no active row key or no requester is
    // registered under that key.
    val activeRowFocusRequester = remember(activeRowKey) {
        { activeRowKey.value?.let { rowKeyAliases[it] } ?: FocusRequester.Default }
    }
    // Read outside the CompositionLocalProvider below, so this holds the spec from above this
    // screen. Rows get it as parentBringIntoViewSpec, while the LazyColumn itself gets
    // verticalRowBringIntoViewSpec.
    val bringIntoViewSpecState = LocalBringIntoViewSpec.current
    // derivedStateOf recomposes readers only when the boolean flips, not on every scroll frame
    // that changes layoutInfo.
    val shimmerOffsetState by remember(verticalRowListState) {
        derivedStateOf {
            val rowList = rows.value.list
            verticalRowListState.layoutInfo.visibleItemsInfo.any { item ->
                val row = rowList.getOrNull(item.index)
                // A row index with no matching entry in the current list counts as not shimmering.
                row != null && showsPlaceholderShimmer(row)
            }
        }
    }
    // The shared offset state exists only while some visible row shimmers. When none does, it
    // leaves composition and every row receives null.
    val verticalRowsShimmerOffsetState = if (shimmerOffsetState) {
        rememberPlaceholderShimmerOffsetState("sharedRowShimmer")
    } else null
    // The rows below read fast-scroll and vertical-scroll activity through these locals instead of
    // through parameters.
    CompositionLocalProvider(
        LocalBringIntoViewSpec provides verticalRowBringIntoViewSpec,
        LocalFastScrollActive provides isFastScrolling,
        LocalVerticalRowsScrolling provides isVerticalRowsScrollingState
    ) {
        // Picks the row to settle on after a fast scroll, marks it active and returns the key of its focused item
        val fastScrollFocusKey: (Int) -> String? = focusKey@{ direction ->
            val layoutInfo = verticalRowListState.layoutInfo
            val visibleItems = layoutInfo.visibleItemsInfo
            // This is -1 for an empty row list, and the checks below treat that as "no last row".
            val lastIndex = carouselRows.list.size - 1
            // The last row counts as fully visible only when its bottom edge (offset plus size) is
            // at or above viewportEndOffset.
            val lastRowFullyVisible = lastIndex >= 0 &&
                visibleItems.lastOrNull { it.index == lastIndex }
                    ?.let { it.offset + it.size <= layoutInfo.viewportEndOffset } == true
            // Only when moving up (a negative direction) does the first visible row qualify, and
            // only if more than half of it is on screen. With size 300, an offset of -100 is
            // greater than -150 and qualifies, while -200 does not.
            val firstMostlyVisible = if (direction < 0) {
                visibleItems.firstOrNull()?.takeIf { it.offset > -it.size / 2 }
            } else null
            // The checks run in priority order: a fully visible last row, then a mostly visible
            // first row when moving up, then the first row whose top is inside the viewport, then
            // the first visible row, and finally firstVisibleItemIndex.
            val targetIndex = when {
                lastRowFullyVisible -> lastIndex
                firstMostlyVisible != null -> firstMostlyVisible.index
                else -> visibleItems.firstOrNull { it.offset >= 0 }?.index
                    ?: visibleItems.firstOrNull()?.index
                    ?: verticalRowListState.firstVisibleItemIndex
            }
            // With no row at the target index, for example an empty list, no key is returned and
            // nothing is marked active.
            val row = carouselRows.list.getOrNull(targetIndex) ?: return@focusKey null
            // The remembered focus index is clamped to the row's items. With 12 items, a stored 15
            // becomes 11, and an empty row gives 0.
            val itemIndex = (focusedItemMap[row.key] ?: 0)
                .coerceIn(0, (row.items.list.size - 1).coerceAtLeast(0))
            // Updating the active row and item here, before returning, means focus restoration and
            // the rows agree on where the fast scroll landed.
            onActiveRowKeyChangeState.value(row.key)
            onActiveItemIndexChangeState.value(itemIndex)
            // When the row has no item at that index, as in an empty row, the key falls back to
            // the row key plus the index, for example "trending_0".
            row.items.list.getOrNull(itemIndex)?.key ?: "${row.key}_$itemIndex"
        }
        // Uses the same bottom-edge test as fastScrollFocusKey and is evaluated fresh on each call
        // by dpadVerticalFastScroll.
        val isLastRowFullyVisible: () -> Boolean = {
            val layoutInfo = verticalRowListState.layoutInfo
            val lastIndex = carouselRows.list.size - 1
            val lastItem = layoutInfo.visibleItemsInfo.lastOrNull { it.index == lastIndex }
            lastIndex >= 0 && lastItem != null &&
                lastItem.offset + lastItem.size <= layoutInfo.viewportEndOffset
        }
        // The bottom padding sits inside the fixed height. The alpha lambda is read in the
        // graphics layer, so trailer fades do not recompose. The bottom content padding equals the
        // viewport height, which leaves room for the last row to scroll up to the top.
        LazyColumn(
            modifier = modifier
                .fillMaxWidth()
                .recompositionHighlighter()
                .height(rowsViewportHeight)
                .padding(bottom = rowsBottomPadding)
                .clipToBounds()
                .graphicsLayer { alpha = trailerContentAlpha() }
                .focusRequester(contentFocusRequester)
                .focusRestorer { activeRowFocusRequester() }
                .onPreviewKeyEvent { event ->
                    // Keeps focus inside the active row when it already sits on its first item
                    if (event.type != KeyEventType.KeyDown) {
                        // Only KeyDown events can be consumed; key-up and other event types always
                        // pass through.
                        false
                    } else {
                        // In right-to-left layouts the row's start is on the right, so the key
                        // that would move off the first item is mirrored.
                        val startKey = if (layoutDirection == LayoutDirection.Rtl) {
                            Key.DirectionRight
                        } else {
                            Key.DirectionLeft
                        }
                        // The key counts as "at row start" only when the active item index is 0
                        // and the active row key still matches a row in the current list.
                        val atRowStart = event.key == startKey &&
                            activeItemIndex.value == 0 &&
                            carouselRows.list.any { it.key == activeRowKey.value }
                        // While an expanded card holds focus, the start key is never blocked here.
                        val expandedFocused = expandedCardEnabled && expandedCatalogFocusKey.value != null
                        // Returning true consumes the key so focus stays on the row's first item.
                        // This happens only when blockRowStartExit is set.
                        blockRowStartExit && atRowStart && !expandedFocused
                    }
                }
                .dpadVerticalFastScroll(
                    verticalRowListState,
                    fastScrollFocusKey,
                    onFastScrollingChanged,
                    isLastRowFullyVisible
                ),
            state = verticalRowListState,
            contentPadding = PaddingValues(bottom = rowsViewportHeight),
            verticalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.xl)
        ) {
            // Lazy keys must be unique. The first row with a given key uses that key, and later
            // duplicates get their index appended, so rows [a, b, a] get keys a, b and a_2. Each
            // key scans all earlier rows.
            itemsIndexed(
                items = carouselRows.list,
                key = { index, row ->
                    if (carouselRows.list.subList(0, index).none { it.key == row.key }) row.key else "${row.key}_$index"
                }
            ) { index, row ->
                rowItem(
                    row = row,
                    rowIndex = index,
                    onContinueWatchingOptions = onContinueWatchingOptions,
                    rowFocusRequesters = rowKeyAliases,
                    focusState = focusState,
                    rowItemCounts = rowKeyAliasCounts,
                    isVerticalRowsScrollingState = isVerticalRowsScrollingState,
                    parentBringIntoViewSpec = bringIntoViewSpecState,
                    focusedItemByRow = focusedItemByRow,
                    rowListStates = rowListStates,
                    loadMoreRequestedTotals = loadMoreRequestedTotals,
                    pendingRowFocusKey = pendingRowFocusKey,
                    pendingRowFocusIndex = pendingRowFocusIndex,
                    pendingRowFocusNonce = pendingRowFocusNonce,
                    onPendingRowFocusCleared = onPendingRowFocusCleared,
                    useLandscapeCards = useLandscapeCards,
                    isTablet = isTablet,
                    showPosterLabels = showPosterLabels,
                    posterCardScale = posterCardScale,
                    trailerPreviewEnabled = trailerPreviewEnabled,
                    expandedCardEnabled = expandedCardEnabled,
                    trailerMuted = trailerMuted,
                    trailerPlaybackTarget = trailerPlaybackTarget,
                    expandedCatalogFocusKey = expandedCatalogFocusKey,
                    expandedTrailerPreviewUrl = expandedTrailerPreviewUrl,
                    expandedTrailerPreviewAudioUrl = expandedTrailerPreviewAudioUrl,
                    episodeLandscapeCardWidth = episodeLandscapeCardWidth,
                    episodeLandscapeCardHeight = episodeLandscapeCardHeight,
                    episodeWideCardWidth = episodeWideCardWidth,
                    episodeWideCardHeight = episodeWideCardHeight,
                    episodeThumbnailAspectRatio = episodeThumbnailAspectRatio,
                    posterAspectRatio = posterAspectRatio,
                    imdbFlagsEnabled = imdbFlagsEnabled,
                    hasTmdbKey = hasTmdbKey,
                    continueWatchingCardStyle = continueWatchingCardStyle,
                    seeAllCardAspectRatio = seeAllCardAspectRatio,
                    onContinueWatchingClick = onContinueWatchingClick,
                    isCatalogItemWatched = isCatalogItemWatched,
                    onCatalogItemLongPress = onCatalogItemLongPress,
                    onItemFocus = onItemFocus,
                    onPreloadAdjacentItem = onPreloadAdjacentItem,
                    enrichedPreviews = enrichedPreviews,
                    onNavigateToDetail = onNavigateToDetail,
                    onNavigateToFolderDetail = onNavigateToFolderDetail,
                    onLoadMoreCatalog = onLoadMoreCatalog,
                    onBackdropInteraction = onBackdropInteraction,
                    onExpandedCatalogFocusKeyChange = onExpandedCatalogFocusKeyChange,
                    shimmerOffsetState = verticalRowsShimmerOffsetState,
                    activeRowKey = activeRowKey,
                    activeItemIndex = activeItemIndex,
                    lastHeroNavigationAtMs = lastHeroNavigationAtMs,
                    onHeroFocusSettleDelayChange = onHeroFocusSettleDelayChange,
                    onLastHeroNavigationAtMsChange = onLastHeroNavigationAtMsChange,
                    onActiveRowKeyChange = onActiveRowKeyChange,
                    onActiveItemIndexChange = onActiveItemIndexChange,
                    focusedItemMap = focusedItemMap,
                    lastFocusedContinueWatchingIndex = lastFocusedContinueWatchingIndex,
                    onLastFocusedContinueWatchingIndexChange = onLastFocusedContinueWatchingIndexChange,
                    focusedCatalogSelection = focusedCatalogSelection,
                    onFocusedCatalogSelectionChange = onFocusedCatalogSelectionChange,
                    onRowItemFocusedInternal = onRowItemFocusedInternal,
                    onFocusedHeroMediaNonceChange = onFocusedHeroMediaNonceChange,
                    focusedHeroMediaNonce = focusedHeroMediaNonce
                )
            }
        }
    }
}
