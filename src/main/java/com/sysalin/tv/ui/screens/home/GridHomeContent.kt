/*
 * Lays out the grid home screen and keeps its focus and scroll position across visits. Cells from
 * [HomeUiState.gridItems] are paired with unique keys and split into the leading hero cells and
 * the rest, so the full-width continue-watching and upcoming rows can sit between them. The state
 * held here (last focused cell key, active continue-watching row, whether the user scrolled, hero
 * index, requesters by key) is shared between the effects and the two content builders, which
 * write to it as focus moves. The factory functions at the end turn each click or focus handler
 * object into a plain function value.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.sysalin.tv.R
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.ui.components.GridContinueWatchingSection
import com.sysalin.tv.ui.components.PosterCardStyle
import com.sysalin.tv.ui.theme.SysalinTheme
import kotlin.jvm.internal.Ref

/**
 * The grid home layout: one vertical grid of poster-sized cells. The hero carousel (when the VM
 * put one in [HomeUiState.gridItems]) comes first across the whole width, then the
 * continue-watching and upcoming rows, then each catalog as its title line, its items and a "see
 * all" card (and each collection as its title line and folders).
 *
 * Focus: a fresh screen focuses the hero, or the first item when there is neither hero nor
 * continue-watching row, until the user scrolls. Coming back, the grid returns to the scroll
 * position and focused cell [gridFocusState] holds; leaving saves them through
 * [onSaveGridFocusState] (first visible index, its offset, focused cell key).
 */
@Composable
fun GridHomeContent(
    uiState: HomeUiState,
    gridFocusState: HomeScreenFocusState,
    trailerPreviewUrls: Map<String, String>,
    trailerPreviewAudioUrls: Map<String, String>,
    posterCardStyle: PosterCardStyle,
    onNavigateToDetail: (String, String, String?) -> Unit,
    onContinueWatchingClick: (ContinueWatchingItem) -> Unit,
    onContinueWatchingPlay: (ContinueWatchingItem) -> Unit,
    onRemoveContinueWatching: (ContinueWatchingItem) -> Unit,
    onMarkContinueWatchingWatched: (ContinueWatchingItem) -> Unit,
    onNavigateToCatalogSeeAll: (String, String, String) -> Unit,
    onNavigateToFolderDetail: (String, String) -> Unit,
    onItemFocus: (MetaPreview) -> Unit,
    onFocusedRowKeyChanged: (String?) -> Unit,
    onRequestTrailerPreview: (String) -> Unit,
    onCatalogItemLongPress: (MetaPreview, String?) -> Unit,
    isCatalogItemWatched: (MetaPreview) -> Boolean,
    onSaveGridFocusState: (Int, Int, String?) -> Unit,
) {
    // The saved index and offset only seed the state on first composition; later changes to
    // [gridFocusState] do not scroll the grid.
    val gridState = rememberLazyGridState(gridFocusState.verticalScrollIndex, gridFocusState.verticalScrollOffset)
    // Starts from the saved focused key. Cells and the continue-watching rows then overwrite it,
    // and the dispose effect hands the latest value to the save callback.
    val lastFocusedGridItemKey = remember { mutableStateOf(gridFocusState.focusedItemKey) }
    // Key of the continue-watching or upcoming row last focused. It is set together with the cell
    // key when one of those rows takes focus.
    val activeCwRowKey = remember { mutableStateOf<String?>(null) }
    // Written through observeGridScroll and read by the initial focus effect.
    val userScrolledGrid = remember { mutableStateOf(false) }
    // While this is false and the saved key is the hero's, shouldRestoreHeroFocus stays true. Here
    // only restoreSavedGridFocus is given this state.
    val restoredSavedGridFocus = remember { mutableStateOf(false) }
    val savedHeroIndex = remember { mutableIntStateOf(0) }
    val heroFocusRequester = remember { FocusRequester() }
    val firstGridItemFocusRequester = remember { FocusRequester() }
    // A plain map rather than Compose state, so filling it from the cells never recomposes.
    // restoreSavedGridFocus receives it along with the saved state.
    val focusRequesters = remember { mutableMapOf<String, FocusRequester>() }
    val catalogSeeAllLabel = stringResource(R.string.home_see_all)

    // Cells paired with their keys; the leading hero is laid out before the continue-watching rows. A title its
    // catalog lists twice repeats its key: only the repeat takes its index.
    val entries = remember(uiState.gridItems) {
        // Keys already used, local to one rebuild of the entries.
        val seen = HashSet<String>()
        // The first copy keeps its key and a repeat gets its index appended: key K at indexes 3
        // and 7 gives K and K#7. Lazy grids reject duplicate keys.
        uiState.gridItems.mapIndexed { index, item -> gridItemKey(item).let { item to if (seen.add(it)) it else "$it#$index" } }
    }
    // Only the leading hero cells; buildGridItems adds at most one hero, and always first.
    val heroEntries = remember(entries) { entries.takeWhile { it.first is GridItem.Hero } }
    val restEntries = remember(entries, heroEntries) { entries.drop(heroEntries.size) }
    val hasHero = heroEntries.isNotEmpty()
    // Both rows also need the continue-watching switch on, and an empty list hides its row.
    val hasContinueWatching = uiState.continueWatchingEnabled && uiState.continueWatchingItems.isNotEmpty()
    val hasUpcoming = uiState.continueWatchingEnabled && uiState.upcomingItems.isNotEmpty()
    // Only catalog cards and see-all cards count as a first focus target; title lines and folders
    // do not.
    val hasStandaloneFocusableGridItem = restEntries.any { it.first is GridItem.Content || it.first is GridItem.SeeAll }
    // With nothing saved the screen asks for initial focus; with a saved state it restores that
    // state instead.
    val shouldRequestInitialFocus = !gridFocusState.hasSavedFocus
    val shouldRestoreHeroFocus = gridFocusState.hasSavedFocus && gridFocusState.focusedItemKey == HERO_KEY &&
        !restoredSavedGridFocus.value

    LaunchedEffect(gridState) { observeGridScroll(gridState, userScrolledGrid) }
    // Saving runs on dispose, so the scroll position and key stored are the ones at the moment the
    // screen leaves.
    DisposableEffect(gridState) { GridFocusStateDisposable(onSaveGridFocusState, gridState, lastFocusedGridItemKey) }
    // Restarts whenever one of its keys changes, for example when the hero or the first card
    // appears after loading. The effect object is built and invoked inside the coroutine.
    LaunchedEffect(shouldRequestInitialFocus, hasHero, hasContinueWatching, hasStandaloneFocusableGridItem) {
        InitialFocusRequestEffect(
            shouldRequestInitialFocus, hasContinueWatching, hasHero, heroFocusRequester,
            hasStandaloneFocusableGridItem, firstGridItemFocusRequester, userScrolledGrid,
        )()
    }
    // Runs again each time the keyed cells change, so a saved cell that only appears in a later
    // list can still be found.
    LaunchedEffect(entries) {
        restoreSavedGridFocus(gridFocusState, focusRequesters, lastFocusedGridItemKey, restoredSavedGridFocus)
    }
    // Coming back to the hero: the grid returns to the top and the hero takes focus.
    LaunchedEffect(shouldRestoreHeroFocus, hasHero) {
        // Restarts when the hero appears or when shouldRestoreHeroFocus turns off.
        RestoreHeroFocusEffect(shouldRestoreHeroFocus, hasHero, gridState, heroFocusRequester)()
    }

    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        // Grid width in pixels, passed to both content builders.
        val gridWidth = with(LocalDensity.current) { maxWidth.toPx() }
        // Only the first card composed on a fresh screen takes the first-item requester.
        val firstGridFocusableAssigned = Ref.BooleanRef()
        val heroContent = HeroItemContent(
            heroEntries, shouldRequestInitialFocus, shouldRestoreHeroFocus, heroFocusRequester, uiState,
            savedHeroIndex, onNavigateToDetail, gridWidth, trailerPreviewUrls, trailerPreviewAudioUrls,
            onRequestTrailerPreview, lastFocusedGridItemKey, activeCwRowKey,
        )
        // Shares the first-item flag created just above, so across all cells only one card takes
        // the first-item requester.
        val cellContent = GridHomeContentItemContent(
            restEntries, shouldRequestInitialFocus, shouldRestoreHeroFocus, heroFocusRequester, uiState,
            savedHeroIndex, onNavigateToDetail, gridWidth, trailerPreviewUrls, trailerPreviewAudioUrls,
            onRequestTrailerPreview, hasHero, hasContinueWatching, firstGridFocusableAssigned,
            firstGridItemFocusRequester, focusRequesters, isCatalogItemWatched, posterCardStyle,
            onNavigateToCatalogSeeAll, catalogSeeAllLabel, lastFocusedGridItemKey, activeCwRowKey,
            onFocusedRowKeyChanged, onItemFocus, onCatalogItemLongPress, onNavigateToFolderDetail,
        )
        // As many columns as fit at the poster card width; leftover space is spread over them, so
        // cards can come out wider than the style's width.
        LazyVerticalGrid(
            columns = GridCells.Adaptive(posterCardStyle.width),
            state = gridState,
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(start = 48.dp, end = 48.dp, bottom = SysalinTheme.spacing.xxl),
            horizontalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.md),
            verticalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.md),
        ) {
            // Key, span and content type each read the hero entry at the same index as the
            // content.
            items(
                count = heroEntries.size,
                key = ItemKeyAt({ it.second }, heroEntries),
                span = ItemSpanAt(::gridItemSpan, heroEntries),
                contentType = ItemContentTypeAt(::gridItemContentType, heroEntries),
            ) { index -> heroContent(this, index) }
            if (hasContinueWatching) {
                // Full-width row. The upcoming row uses the same content type, so the two rows can
                // reuse each other's compositions.
                item(key = CONTINUE_WATCHING_KEY, span = { GridItemSpan(maxLineSpan) }, contentType = CONTINUE_WATCHING_KEY) {
                    GridContinueWatchingSection(
                        items = uiState.continueWatchingItems,
                        onItemClick = onContinueWatchingClick,
                        onPlayClick = onContinueWatchingPlay,
                        onRemoveItem = onRemoveContinueWatching,
                        onDetailsClick = onContinueWatchingClick,
                        showMarkWatched = true,
                        onMarkWatched = onMarkContinueWatchingWatched,
                        isTopRow = !hasHero,
                        onFocusedIndexChange = { onContinueWatchingRowFocused(CONTINUE_WATCHING_KEY, lastFocusedGridItemKey, activeCwRowKey) },
                    )
                }
            }
            // Always placed after the continue-watching row and never marked as the top row.
            if (hasUpcoming) {
                item(key = UPCOMING_KEY, span = { GridItemSpan(maxLineSpan) }, contentType = CONTINUE_WATCHING_KEY) {
                    GridContinueWatchingSection(
                        items = uiState.upcomingItems,
                        title = stringResource(R.string.home_upcoming),
                        onItemClick = onContinueWatchingClick,
                        onRemoveItem = onRemoveContinueWatching,
                        onDetailsClick = onContinueWatchingClick,
                        isTopRow = false,
                        onFocusedIndexChange = { onContinueWatchingRowFocused(UPCOMING_KEY, lastFocusedGridItemKey, activeCwRowKey) },
                    )
                }
            }
            // Title lines, catalog cards, see-all cards and folders, in the order buildGridItems
            // produced them.
            items(
                count = restEntries.size,
                key = ItemKeyAtCopy({ it.second }, restEntries),
                span = GridHomeContentSpanItems(::gridItemSpan, restEntries),
                contentType = GridHomeContentContentTypeItems(::gridItemContentType, restEntries),
            ) { index -> cellContent(this, index) }
        }
    }
}

/**
 * Also the saved focused key for the hero, which shouldRestoreHeroFocus compares against.
 */
private const val HERO_KEY = "hero"
/**
 * Also the content type shared by the continue-watching and upcoming rows.
 */
private const val CONTINUE_WATCHING_KEY = "continue_watching"
private const val UPCOMING_KEY = "upcoming"

/** A continue-watching row took focus: it is the active row, and the grid cell key is its own. */
private fun onContinueWatchingRowFocused(rowKey: String, lastFocusedGridItemKey: MutableState<String?>, activeCwRowKey: MutableState<String?>) {
    // Focus anywhere in either row records the row's key, so the saved focus names the row rather
    // than one of its cards.
    lastFocusedGridItemKey.value = rowKey
    activeCwRowKey.value = rowKey
}

/** The grid key of a cell: stable across rebuilds, unique within the grid. */
internal fun gridItemKey(item: GridItem): String = when (item) {
    is GridItem.Hero -> HERO_KEY
    is GridItem.SectionDivider -> "divider|${item.addonId}|${item.type}|${item.catalogId}"
    is GridItem.Content -> "content|${item.addonId}|${item.item.apiType}|${item.catalogId}|${item.item.id}"
    is GridItem.SeeAll -> "see_all|${item.addonId}|${item.type}|${item.catalogId}"
    is GridItem.CollectionHeader -> "collection|${item.collectionId}"
    is GridItem.CollectionFolder -> "folder|${item.collectionId}|${item.folder.id}"
}

/** Title lines and the hero take the whole grid width; cards take one cell. */
private fun gridItemSpan(scope: LazyGridItemSpanScope, entry: Pair<GridItem, String>): GridItemSpan = when (entry.first) {
    is GridItem.Hero, is GridItem.SectionDivider, is GridItem.CollectionHeader -> GridItemSpan(scope.maxLineSpan)
    is GridItem.Content, is GridItem.SeeAll, is GridItem.CollectionFolder -> GridItemSpan(1)
}

/**
 * The content type is the cell's class, so cells of the same kind reuse each other's compositions.
 */
private fun gridItemContentType(entry: Pair<GridItem, String>): Any = entry.first::class

/** Hero item click: details without an addon of origin (hero items come from several catalogs). */
internal fun heroNavigate(onNavigateToDetail: (String, String, String?) -> Unit): (MetaPreview) -> Unit =
    DetailNavigationOnClick(onNavigateToDetail)::invoke

/**
 * Like most factories below, this returns the bound invoke of a handler object built from the
 * shared focus state.
 */
internal fun heroFocusedKey(lastFocusedGridItemKey: MutableState<String?>, activeCwRowKey: MutableState<String?>): (MetaPreview) -> Unit =
    HeroItemFocus(lastFocusedGridItemKey, activeCwRowKey)::invoke

internal fun heroIndexChanged(item: GridItem, savedHeroIndex: MutableIntState): (MetaPreview) -> Unit =
    HeroIndexTracker(item, savedHeroIndex)::invoke

/**
 * The click handler is bound to the cell it was built for.
 */
internal fun contentNavigate(onNavigateToDetail: (String, String, String?) -> Unit, item: GridItem): () -> Unit =
    ContentDetailClick(onNavigateToDetail, item)::invoke

internal fun contentLongPress(onCatalogItemLongPress: (MetaPreview, String?) -> Unit, item: GridItem): () -> Unit =
    ContentLongPress(onCatalogItemLongPress, item)::invoke

/**
 * The handler gets the cell key, both shared focus states, the row key callback and the item
 * callback.
 */
internal fun contentFocus(
    lastFocusedGridItemKey: MutableState<String?>,
    key: String,
    activeCwRowKey: MutableState<String?>,
    onFocusedRowKeyChanged: (String?) -> Unit,
    item: GridItem,
    onItemFocus: (MetaPreview) -> Unit,
): () -> Unit = ContentItemFocus(lastFocusedGridItemKey, key, activeCwRowKey, onFocusedRowKeyChanged, item, onItemFocus)::invoke

internal fun folderNavigate(onNavigateToFolderDetail: (String, String) -> Unit, item: GridItem): () -> Unit =
    FolderDetailClick(onNavigateToFolderDetail, item)::invoke

/**
 * Takes the same three inputs as the see-all focus handler below.
 */
internal fun folderFocus(lastFocusedGridItemKey: MutableState<String?>, key: String, activeCwRowKey: MutableState<String?>): () -> Unit =
    FocusedGridItemReset(lastFocusedGridItemKey, key, activeCwRowKey)::invoke

internal fun seeAllNavigate(onNavigateToCatalogSeeAll: (String, String, String) -> Unit, item: GridItem): () -> Unit =
    SeeAllClick(onNavigateToCatalogSeeAll, item)::invoke

/**
 * Returns the handler object itself rather than a bound invoke; it is used directly as a () ->
 * Unit.
 */
internal fun seeAllFocus(lastFocusedGridItemKey: MutableState<String?>, key: String, activeCwRowKey: MutableState<String?>): () -> Unit =
    SetLastFocusedItem(lastFocusedGridItemKey, key, activeCwRowKey)
