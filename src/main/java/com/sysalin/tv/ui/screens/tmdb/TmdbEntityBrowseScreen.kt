/*
 * Shows a TMDB company or network page from the view model's state: a loading indicator, an error
 * with a retry, or a column with a name header and one row per rail. The screen collects the view
 * model's flows and passes them down. The content keeps per-rail maps of the last focused index,
 * row scroll state and card focus requesters, remembered across recomposition. Focus restore runs
 * on saved state: a pending item id, a rail key and a token. tmdbLifecycleLambda bumps the token
 * on resume while an id is pending, and each row then scrolls to the card with that id and
 * requests focus. Rows ask the view model for further pages through onLoadMore.
 */
package com.sysalin.tv.ui.screens.tmdb

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.LocalBringIntoViewSpec
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.R
import com.sysalin.tv.core.tmdb.TmdbEntityBrowseData
import com.sysalin.tv.core.tmdb.TmdbEntityMediaType
import com.sysalin.tv.core.tmdb.TmdbEntityRail
import com.sysalin.tv.core.tmdb.TmdbEntityRailType
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.ui.components.ErrorState
import com.sysalin.tv.ui.components.LoadingIndicator
import com.sysalin.tv.ui.components.PosterCardStyle
import com.sysalin.tv.ui.components.posteroptions.PosterOptionsDialog
import com.sysalin.tv.ui.screens.cast.CastDetailScreenKtExternalSyntheticLambda28
import com.sysalin.tv.ui.screens.cast.CastDetailScreenKtExternalSyntheticLambda34
import com.sysalin.tv.ui.theme.SysalinTheme

/**
 * The page of a TMDB company or network: its name over rails of its titles (popular and top rated
 * movies and series), each paged on near its end. Choosing a title opens its details; coming back
 * puts the focus on the title that was chosen.
 */
@Composable
fun TmdbEntityBrowseScreen(
    onBack: () -> Unit,
    onNavigateToDetail: (String, String, String?) -> Unit,
    viewModel: TmdbEntityBrowseViewModel = hiltViewModel(),
) {
    // Collected with the lifecycle, so collection pauses while the screen is below the started
    // state. The watched sets and the card style are eager StateFlows, so they have values at
    // once: empty sets and the default style.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val watchedMovieIds by viewModel.watchedMovieIds.collectAsStateWithLifecycle()
    val watchedSeriesIds by viewModel.watchedSeriesIds.collectAsStateWithLifecycle()
    val posterCardStyle by viewModel.posterCardStyle.collectAsStateWithLifecycle()
    BackHandler(onBack = onBack)
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(SysalinTheme.colors.background),
    ) {
        // Retry calls load, which cancels any load still running before it starts again.
        when (val state = uiState) {
            is TmdbEntityBrowseUiState.Loading -> LoadingIndicator(modifier = Modifier.align(Alignment.Center))
            is TmdbEntityBrowseUiState.Error -> ErrorState(message = state.message, onRetry = viewModel::load)
            is TmdbEntityBrowseUiState.Success -> TmdbEntityBrowseContent(
                data = state.data,
                posterCardStyle = posterCardStyle,
                watchedMovieIds = watchedMovieIds,
                watchedSeriesIds = watchedSeriesIds,
                onNavigateToDetail = onNavigateToDetail,
                onItemLongPress = { item -> viewModel.posterOptions.show(item, null) },
                onLoadMoreRail = viewModel::loadMore,
            )
        }
    }
    // Composed in every state, outside the Box, so it can draw over the content. Whether it shows,
    // and for which item, is up to the controller that the long press fills.
    PosterOptionsDialog(viewModel.posterOptions)
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun TmdbEntityBrowseContent(
    data: TmdbEntityBrowseData,
    posterCardStyle: PosterCardStyle,
    watchedMovieIds: Set<String>,
    watchedSeriesIds: Set<String>,
    onNavigateToDetail: (String, String, String?) -> Unit,
    onItemLongPress: (MetaPreview) -> Unit,
    onLoadMoreRail: (TmdbEntityMediaType, TmdbEntityRailType) -> Unit,
) {
    // Kept above the rails so this state outlives a row leaving the lazy column and coming back.
    // The maps hold the last focused card index, the row scroll state, and the card focus
    // requesters by card index. They are plain maps rather than snapshot state, so writing to them
    // does not cause recomposition.
    val focusedItemIndexByRail = remember { mutableMapOf<String, Int>() }
    val railListStates = remember { mutableMapOf<String, LazyListState>() }
    val railFocusRequesters = remember { mutableMapOf<String, MutableMap<Int, FocusRequester>>() }
    val firstCardFocusRequester = remember { FocusRequester() }
    // Saveable, so the flags and the pending restore survive a configuration change, or the screen
    // being recreated when the user comes back from a detail page.
    val initialFocusRequested = rememberSaveable { mutableStateOf(false) }
    val pendingRestoreItemId = rememberSaveable { mutableStateOf<String?>(null) }
    val pendingRestoreRailKey = rememberSaveable { mutableStateOf<String?>(null) }
    // Starts at 0, and rows restore focus only when it is above 0, so nothing is restored on first
    // show. Each increment restarts the rows' restore effects, even when the item id is the same
    // as last time.
    val restoreFocusToken = rememberSaveable { mutableIntStateOf(0) }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner, so the effect is disposed and set up again if the owner
    // changes.
    @Suppress("UNCHECKED_CAST")
    DisposableEffect(
        lifecycleOwner,
        CastDetailScreenKtExternalSyntheticLambda34(lifecycleOwner, pendingRestoreItemId, restoreFocusToken, 1)
            as DisposableEffectScope.() -> DisposableEffectResult,
    )
    // Rebuilt on each recomposition with the current values and callbacks. The column calls it
    // with each rail's index.
    val railItem = TmdbEntityBrowseContentRailItem(
        data.rails, focusedItemIndexByRail, firstCardFocusRequester, railListStates, railFocusRequesters,
        posterCardStyle, watchedMovieIds, watchedSeriesIds, initialFocusRequested, pendingRestoreItemId,
        pendingRestoreRailKey, onNavigateToDetail, onItemLongPress, onLoadMoreRail, restoreFocusToken,
    )
    // Converts 48 dp to pixels at the current density, for example 96 px at density 2.0.
    val topInsetPx = with(LocalDensity.current) { 48.dp.toPx() }
    // The column brings a focused rail up to the top inset; the rails themselves scroll as usual.
    val defaultSpec = LocalBringIntoViewSpec.current
    CompositionLocalProvider(
        LocalBringIntoViewSpec provides RailsBringIntoViewSpec(defaultSpec, topInsetPx),
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(vertical = SysalinTheme.spacing.xl),
            verticalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.lg),
        ) {
            item(key = "header") {
                Text(
                    text = data.name,
                    style = MaterialTheme.typography.headlineMedium,
                    color = SysalinTheme.colors.textPrimary,
                    modifier = Modifier.padding(horizontal = SysalinTheme.spacing.xl),
                )
            }
            // With no rails, only the header and this message are shown; the items call below then
            // has a count of 0.
            if (data.rails.isEmpty()) {
                item(key = "empty") {
                    Text(
                        text = stringResource(R.string.tmdb_entity_empty),
                        color = SysalinTheme.colors.textSecondary,
                        modifier = Modifier.padding(horizontal = SysalinTheme.spacing.xl),
                    )
                }
            }
            // Each rail puts the default bring-into-view spec back, so the top-inset spec applies
            // only to the column's own vertical scrolling. Without this reset, the row's
            // horizontal scrolling would inherit it.
            @Suppress("UNCHECKED_CAST")
            items(
                count = data.rails.size,
                key = IndexedItemKeyFunction(TmdbEntityBrowseScreenKtLambda12(1) as Function2<Int, Any?, Any>, data.rails),
                contentType = IndexedItemTypeFunction(data.rails),
            ) { index ->
                CompositionLocalProvider(LocalBringIntoViewSpec provides defaultSpec) { railItem(this, index) }
            }
        }
    }
}

/**
 * One rail: its title over a row of poster cards. The first card of the first rail takes the
 * focus once; the card a restore names takes it back when [restoreFocusToken] grows; the row asks
 * for its next page when its end comes near.
 */
@Composable
internal fun EntityRailRow(
    rail: TmdbEntityRail,
    focusRequester: FocusRequester?,
    requestInitialFocus: Boolean,
    listState: LazyListState,
    itemFocusRequesters: MutableMap<Int, FocusRequester>,
    focusedIndex: Int,
    posterCardStyle: PosterCardStyle,
    watchedMovieIds: Set<String>,
    watchedSeriesIds: Set<String>,
    restoreItemId: String?,
    restoreFocusToken: Int,
    onInitialFocusRequested: () -> Unit,
    onRestoreFocusHandled: () -> Unit,
    onFocusedItemIndexChanged: (Int) -> Unit,
    onItemClick: (MetaPreview) -> Unit,
    onItemLongPress: (MetaPreview) -> Unit,
    onLoadMore: (TmdbEntityMediaType, TmdbEntityRailType) -> Unit,
) {
    // When the caller passes no requester, a local one is remembered, so the first card always has
    // one.
    val firstItemFocusRequester = focusRequester ?: remember { FocusRequester() }
    val restoreFocusRequester = remember { FocusRequester() }
    // Recreated whenever the item id or the token changes, so each new restore starts out pending.
    // It is true only with a non-null id and a token above 0.
    val restorePending = remember(restoreItemId, restoreFocusToken) {
        mutableStateOf(restoreItemId != null && restoreFocusToken > 0)
    }
    // Starts at -1 and is held across rail changes, because remember has no key here. It is handed
    // to entityRailRowLoadMore together with the list state.
    val lastLoadMoreRequestTotal = remember { mutableIntStateOf(-1) }
    // Keyed on the rail value, so the watcher restarts whenever the view model emits a changed
    // rail copy, for example after a page is appended or isLoading changes.
    LaunchedEffect(rail) {
        entityRailRowLoadMore(rail, listState, onLoadMore, lastLoadMoreRequestTotal)
    }
    // Also keyed on whether items exist, so a rail that starts empty still takes the initial focus
    // once its items arrive.
    LaunchedEffect(requestInitialFocus, rail.items.isNotEmpty()) {
        if (requestInitialFocus && rail.items.isNotEmpty()) {
            // Waits one frame so the cards are laid out and the requester is attached.
            // requestFocus throws on a requester that is not attached, which runCatching absorbs.
            withFrameNanos { }
            runCatching { firstItemFocusRequester.requestFocus() }
            // Called whether or not the focus request succeeded.
            onInitialFocusRequested()
        }
    }
    LaunchedEffect(restoreItemId, restoreFocusToken) {
        // indexOfFirst gives -1 when the id is null or not in this rail, so only the row holding
        // the item acts. For example, an id at index 7 scrolls card 7 to the start of the row, and
        // after a frame its requester takes the focus.
        val target = rail.items.indexOfFirst { it.id == restoreItemId }
        if (restoreFocusToken > 0 && target >= 0) {
            listState.scrollToItem(target)
            withFrameNanos { }
            runCatching { restoreFocusRequester.requestFocus() }
        }
    }
    Column(verticalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.sm)) {
        Text(
            text = stringResource(railTitle(rail)),
            style = MaterialTheme.typography.titleMedium,
            color = SysalinTheme.colors.textPrimary,
            modifier = Modifier.padding(horizontal = SysalinTheme.spacing.xl),
        )
        LazyRow(
            state = listState,
            contentPadding = PaddingValues(horizontal = SysalinTheme.spacing.xl, vertical = SysalinTheme.spacing.sm),
            horizontalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.md),
        ) {
            val itemContent = EntityRailRowItemContent(
                rail.items, restoreItemId, restoreFocusRequester, firstItemFocusRequester, itemFocusRequesters, rail,
                watchedSeriesIds, watchedMovieIds, onItemClick, posterCardStyle, onItemLongPress,
                onFocusedItemIndexChanged, restoreFocusToken, restorePending, onRestoreFocusHandled,
            )
            @Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
            items(
                count = rail.items.size,
                key = TmdbEntityBrowseScreenKtEntityRailRowLambda12ItemsIndexed1(
                    TmdbEntityBrowseScreenKtLambda12(0) as (Int, Any?) -> Any?,
                    rail.items,
                ) as (Int) -> Any,
                contentType = TmdbEntityBrowseScreenKtEntityRailRowLambda12ItemsIndexed2(rail.items) as (Int) -> Any?,
                itemContent = itemContent as @Composable LazyItemScope.(Int) -> Unit,
            )
        }
    }
}

/**
 * Maps each of the four media-type and rail-type pairs to a title resource. The when is used as an
 * expression with no else, so it must cover every value of both types.
 */
private fun railTitle(rail: TmdbEntityRail): Int = when (rail.mediaType) {
    TmdbEntityMediaType.MOVIE -> when (rail.railType) {
        TmdbEntityRailType.POPULAR -> R.string.tmdb_entity_rail_popular_movies
        TmdbEntityRailType.TOP_RATED -> R.string.tmdb_entity_rail_top_rated_movies
    }
    TmdbEntityMediaType.TV -> when (rail.railType) {
        TmdbEntityRailType.POPULAR -> R.string.tmdb_entity_rail_popular_series
        TmdbEntityRailType.TOP_RATED -> R.string.tmdb_entity_rail_top_rated_series
    }
}

/** The key of a card in a rail: its id. */
internal fun metaPreviewKey(index: Int, item: MetaPreview): Any = item.id

/** The key of a rail: its media type and order, as the rail's saved state is keyed. */
internal fun entityRailKey(index: Int, rail: TmdbEntityRail): Any = "${rail.mediaType.value}_${rail.railType.value}"

/**
 * Back on the page (resumed) with a title chosen before: bumps the restore token so that its rail
 * puts the focus back on it.
 */
fun tmdbLifecycleLambda(
    pendingRestoreItemId: MutableState<*>,
    restoreFocusToken: MutableIntState,
    source: LifecycleOwner,
    event: Lifecycle.Event,
) {
    // Only ON_RESUME with a pending id counts. For example, a token of 2 becomes 3, which restarts
    // every row's restore effect.
    if (event == Lifecycle.Event.ON_RESUME && pendingRestoreItemId.value != null) {
        restoreFocusToken.intValue += 1
    }
}

/** Watches the page's lifecycle for [tmdbLifecycleLambda] while the page is shown. */
fun tmdbDisposeEffectLambda(
    lifecycleOwner: LifecycleOwner,
    pendingRestoreItemId: MutableState<*>,
    restoreFocusToken: MutableIntState,
    scope: DisposableEffectScope,
): DisposableEffectResult {
    val observer = CastDetailScreenKtExternalSyntheticLambda28(restoreFocusToken, pendingRestoreItemId, 1)
    lifecycleOwner.lifecycle.addObserver(observer)
    // Returned as the effect's result, which Compose disposes when the effect leaves composition
    // or its key changes.
    return ObserverDisposable(lifecycleOwner, observer)
}
