package com.sysalin.tv.ui.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.ui.components.LoadingIndicator
import com.sysalin.tv.ui.components.PosterCardStyle
import com.sysalin.tv.ui.components.posteroptions.PosterOptionsController
import com.sysalin.tv.ui.components.posteroptions.PosterOptionsDialog
import com.sysalin.tv.ui.components.posteroptions.PosterOptionsViewModel
import com.sysalin.tv.ui.screens.home.HomeRow
import com.sysalin.tv.ui.screens.home.HomeUiState
import com.sysalin.tv.ui.screens.home.HomeViewModel
import com.sysalin.tv.ui.screens.search.SearchViewModel
import com.sysalin.tv.ui.theme.SysalinTheme

/**
 * Every item of one catalog ([catalogId], [addonId], [type]) in a poster grid, paged as the grid
 * nears its end. The row comes from the media-server library ([serverCatalogViewModel]) when the
 * addon is a server, else from the search results when [searchViewModel] holds it (opened from
 * search), else from home ([viewModel], its full row rather than the capped one home shows).
 * A card opens the item's details through [onNavigateToDetail] (id, type, addon base URL); a long
 * press opens its poster options. Coming back, focus returns to the card opened last.
 */
@Composable
fun CatalogSeeAllScreen(
    catalogId: String,
    addonId: String,
    type: String,
    searchViewModel: SearchViewModel = hiltViewModel(),
    serverCatalogViewModel: ServerCatalogViewModel = hiltViewModel(),
    viewModel: HomeViewModel = hiltViewModel(),
    posterOptionsViewModel: PosterOptionsViewModel = hiltViewModel(),
    onNavigateToDetail: (String, String, String) -> Unit,
    onBackPress: () -> Unit,
) {
    BackHandler { onBackPress() }
    // A card opens its details: pressed again while they come in over the grid (this screen still shows and takes the
    // press), it opens nothing more.
    val leftForDetail = remember { mutableStateOf(false) }
    val openDetail: (String, String, String) -> Unit = remember(onNavigateToDetail) {
        { itemId, itemType, addonBaseUrl -> if (!leftForDetail.value) { leftForDetail.value = true; onNavigateToDetail(itemId, itemType, addonBaseUrl) } }
    }
    val uiState = viewModel.uiState.collectAsState()
    val searchUiState by searchViewModel.uiState.collectAsState()
    val serverRow by serverCatalogViewModel.catalogRow.collectAsState()
    val searchWatchedSeriesIds = searchViewModel.watchedSeriesIds.collectAsState()
    val searchWatchedMovieIds = searchViewModel.watchedMovieIds.collectAsState()

    val searchRow = searchUiState.catalogRows.firstOrNull { it.matches(catalogId, addonId, type) }
    val homeRow = uiState.value.homeRows.firstNotNullOfOrNull { (it as? HomeRow.Catalog)?.row?.takeIf { row -> row.matches(catalogId, addonId, type) } }
        ?: uiState.value.catalogRows.firstOrNull { it.matches(catalogId, addonId, type) }
    val isSearchMode = serverRow == null && searchRow != null
    val catalogRow = serverRow ?: searchRow ?: homeRow
    val items = catalogRow?.items ?: emptyList()

    val posterCardStyle = remember(uiState.value.posterCardWidthDp, uiState.value.posterCardHeightDp, uiState.value.posterCardCornerRadiusDp) {
        PosterCardStyle(
            width = uiState.value.posterCardWidthDp.dp,
            height = uiState.value.posterCardHeightDp.dp,
            cornerRadius = uiState.value.posterCardCornerRadiusDp.dp,
        )
    }
    val gridState = rememberLazyGridState()
    // The card opened or focused last; a fresh screen focuses the first card.
    val focusedItemKey = rememberSaveable { mutableStateOf<String?>(null) }
    val shouldRestoreFocus = remember { mutableStateOf(true) }
    val restoreFocusRequester = remember { FocusRequester() }
    val focusedItemIndex = items.indexOfFirst { catalogItemFocusKey(it) == focusedItemKey.value }.coerceAtLeast(0)

    // Back from details (or anything over this screen), focus returns to the card opened.
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME && focusedItemKey.value != null) shouldRestoreFocus.value = true
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        CatalogSeeAllScreenLifecycleDisposable(lifecycleOwner, observer)
    }
    LaunchedEffect(shouldRestoreFocus.value, items.isNotEmpty()) {
        CatalogSeeAllScreenRestoreFocus(catalogRow, focusedItemIndex, gridState, restoreFocusRequester, shouldRestoreFocus).restoreFocus()
    }
    LaunchedEffect(catalogRow, isSearchMode) {
        CatalogSeeAllScreenLoadMoreEffect(
            gridState, catalogRow, serverCatalogViewModel.takeIf { serverRow != null }, isSearchMode, searchViewModel, viewModel,
        )(this)
    }

    Column(
        modifier = Modifier.fillMaxSize().padding(horizontal = 48.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        if (catalogRow != null) {
            Text(
                catalogRow.catalogName.replaceFirstChar { it.uppercase() },
                style = MaterialTheme.typography.headlineMedium,
                color = SysalinTheme.colors.textPrimary,
            )
            Text(catalogRow.addonName, style = MaterialTheme.typography.bodyMedium, color = SysalinTheme.colors.textSecondary)
        }
        Box(modifier = Modifier.fillMaxSize()) {
            if (catalogRow == null || (items.isEmpty() && catalogRow.isLoading)) {
                LoadingIndicator(modifier = Modifier.align(Alignment.Center))
            } else {
                val content = CatalogSeeAllScreenGridContent(
                    catalogRow, items, isSearchMode, searchWatchedSeriesIds, searchWatchedMovieIds, focusedItemIndex,
                    restoreFocusRequester, focusedItemKey, openDetail, posterCardStyle,
                    posterOptionsViewModel.controller, shouldRestoreFocus, uiState,
                )
                LazyVerticalGrid(
                    columns = GridCells.Adaptive(posterCardStyle.width),
                    state = gridState,
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(vertical = SysalinTheme.spacing.md),
                    horizontalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.md),
                    verticalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.md),
                ) { content(this) }
            }
        }
    }
    PosterOptionsDialog(posterOptionsViewModel.controller)
}

/**
 * The grid's cells: one poster card an item ([CatalogSeeAllScreenGridItem]), keyed by the item and
 * its place. The captures come untyped from [CatalogSeeAllScreenGridContent]: [focusedItemIndex] is
 * the card focus returns to, [focusedItemKey] the key of the card focused last.
 */
@Suppress("UNCHECKED_CAST")
internal fun populateGrid(
    catalogRow: CatalogRow?,
    items: List<*>?,
    isSearchMode: Boolean,
    searchWatchedSeriesIds: State<*>?,
    searchWatchedMovieIds: State<*>?,
    focusedItemIndex: Int,
    restoreFocusRequester: FocusRequester?,
    focusedItemKey: MutableState<*>?,
    onNavigateToDetail: Function3<*, *, *, *>?,
    posterCardStyle: PosterCardStyle?,
    posterOptionsController: PosterOptionsController?,
    shouldRestoreFocus: MutableState<*>?,
    uiState: State<*>?,
    scope: LazyGridScope,
) {
    val cards = items as List<MetaPreview>
    val cell = CatalogSeeAllScreenGridItem(
        cards, isSearchMode, searchWatchedSeriesIds as State<Set<String>>?, searchWatchedMovieIds as State<Set<String>>?,
        focusedItemIndex, restoreFocusRequester!!, focusedItemKey as MutableState<String?>,
        onNavigateToDetail as (String, String, String) -> Unit, catalogRow!!, posterCardStyle!!, posterOptionsController!!,
        shouldRestoreFocus as MutableState<Boolean>, uiState as State<HomeUiState>,
    )
    scope.items(
        count = cards.size,
        key = CatalogSeeAllScreenItemKey({ index, item -> "${catalogItemFocusKey(item)}#$index" }, cards),
        span = CatalogSeeAllScreenItemSpan({ _, _, _ -> GridItemSpan(1) }, cards),
        contentType = CatalogSeeAllScreenItemType(cards),
    ) { index -> cell(this, index) }
}

/** The key a see-all card's focus is remembered under: one per item of a catalog. */
internal fun catalogItemFocusKey(item: MetaPreview): String = "${item.apiType}|${item.id}"

private fun CatalogRow.matches(catalogId: String, addonId: String, type: String): Boolean =
    this.catalogId == catalogId && this.addonId == addonId && apiType == type
