/*
 * Shows one collection folder from FolderDetailViewModel's state: a loading indicator, a not-found
 * message, a tabbed poster grid, or a column of rows. In the tabbed layout a chip row selects the
 * tab. The selected tab's catalog row fills a grid that calls loadMoreItems through
 * tabbedGridLoadMore. Posters in both layouts go through FolderPoster, which opens details with
 * the row's addon base URL, opens poster options on a long press, and reports focus to the view
 * model as a tab index and an item index.
 */
package com.sysalin.tv.ui.screens.collection

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.R
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.FolderViewMode
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.ui.components.GridContentCard
import com.sysalin.tv.ui.components.LoadingIndicator
import com.sysalin.tv.ui.components.PosterCardDefaults
import com.sysalin.tv.ui.components.SourceChipStatus
import com.sysalin.tv.ui.components.SourceStatusFilterChip
import com.sysalin.tv.ui.components.posteroptions.PosterOptionsDialog
import com.sysalin.tv.ui.screens.home.homeItemStatusKey
import com.sysalin.tv.ui.theme.SysalinTheme

/**
 * One collection folder: its sources as tabs over a poster grid, or as rows one under another when
 * the collection is laid out in rows. A click opens the item's details (id, type, addon base URL);
 * a long press opens the poster options.
 */
@Composable
fun FolderDetailScreen(
    onNavigateToDetail: (String, String, String?) -> Unit,
    onBack: () -> Unit,
    viewModel: FolderDetailViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    BackHandler { onBack() }
    // An item counts as watched only when the map holds true for its key; a missing entry means
    // not watched.
    val isWatched = { item: MetaPreview -> uiState.movieWatchedStatus[homeItemStatusKey(item.id, item.apiType)] == true }

    Column(
        modifier = Modifier.fillMaxSize().padding(horizontal = 48.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        val folder = uiState.folder
        // The folder and collection titles show unless the folder hides its title; while no folder
        // is loaded, neither shows.
        if (folder != null && !folder.hideTitle) {
            Text(folder.title, style = MaterialTheme.typography.headlineMedium, color = SysalinTheme.colors.textPrimary)
            Text(uiState.collectionTitle, style = MaterialTheme.typography.bodyMedium, color = SysalinTheme.colors.textSecondary)
        }
        Box(modifier = Modifier.fillMaxSize()) {
            // Loading is checked before not-found, and only then the view mode; every mode other
            // than TABBED_GRID is drawn as rows.
            when {
                uiState.isLoading -> LoadingIndicator(modifier = Modifier.align(Alignment.Center))
                uiState.notFound -> Text(
                    text = stringResource(R.string.collections_folder_not_found),
                    color = SysalinTheme.colors.textSecondary,
                    modifier = Modifier.align(Alignment.Center),
                )
                uiState.viewMode == FolderViewMode.TABBED_GRID -> FolderTabs(uiState, viewModel, isWatched, onNavigateToDetail)
                else -> LazyColumn(verticalArrangement = Arrangement.spacedBy(20.dp)) {
                    // Two TMDB discover sources left unnamed are both "Discover": only the repeated key takes its index.
                    val rowKeys = uiState.rows.map { "${it.addonBaseUrl}:${it.catalogId}:${it.apiType}" }
                    // Example: keys [a, b, a] become [a, b, a_2]. The first a keeps its plain key
                    // because indexOf returns 0 for it.
                    itemsIndexed(uiState.rows, key = { index, _ -> rowKeys[index].let { if (rowKeys.indexOf(it) == index) it else "${it}_$index" } }) { _, row ->
                        FolderRow(row, viewModel, isWatched, onNavigateToDetail)
                    }
                }
            }
        }
    }
    // Composed in every state; what it shows comes from viewModel.posterOptions, which a long
    // press on a poster fills.
    PosterOptionsDialog(viewModel.posterOptions)
}

@Composable
private fun FolderTabs(
    uiState: FolderDetailUiState,
    viewModel: FolderDetailViewModel,
    isWatched: (MetaPreview) -> Boolean,
    onNavigateToDetail: (String, String, String?) -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            itemsIndexed(uiState.tabs) { index, tab ->
                SourceStatusFilterChip(
                    name = tab.label,
                    isSelected = index == uiState.selectedTabIndex,
                    status = when {
                        // Loading is checked before error, so a tab that is loading again after a
                        // failure shows as loading.
                        tab.isLoading -> SourceChipStatus.LOADING
                        tab.error != null -> SourceChipStatus.ERROR
                        else -> SourceChipStatus.SUCCESS
                    },
                    onClick = { viewModel.selectTab(index) },
                )
            }
        }
        val tabIndex = uiState.selectedTabIndex
        // If the selected index is out of range, for example when there are no tabs, only the chip
        // row shows.
        val tab = uiState.tabs.getOrNull(tabIndex) ?: return@Column
        val row = tab.catalogRow
        // The next page loads as the grid's end scrolls into view. The row's loading flag is left out of the key: a
        // failed page only clears it, and restarting then would ask for the same page again at once, without end.
        val gridState = remember(tabIndex) { LazyGridState() }
        // The lambda captures tabIndex, so a request for more items goes to the tab this effect
        // was started for.
        LaunchedEffect(gridState, row?.copy(isLoading = false)) { tabbedGridLoadMore(gridState, row) { viewModel.loadMoreItems(tabIndex) } }
        when {
            // The grid shows only when the row has items; otherwise the tab's loading flag, then
            // its error, decide. A tab with no items, not loading and no error shows nothing under
            // the chips.
            row != null && row.items.isNotEmpty() -> LazyVerticalGrid(
                state = gridState,
                columns = GridCells.Adaptive(PosterCardDefaults.Style.width),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalArrangement = Arrangement.spacedBy(20.dp),
            ) {
                // Keys join id and index, so the same item appearing twice in a row still gets two
                // distinct keys.
                items(
                    count = row.items.size,
                    key = TabbedGridItemKeyProvider({ index, item -> "${(item as MetaPreview).id}_$index" }, row.items),
                    contentType = TabbedGridItemTypeProvider(row.items),
                ) { index ->
                    val item = row.items[index]
                    FolderPoster(item, row, viewModel, isWatched(item), onNavigateToDetail) {
                        viewModel.onItemFocused(tabIndex, index)
                    }
                }
            }
            tab.isLoading -> LoadingIndicator()
            tab.error != null -> Text(tab.error, color = SysalinTheme.colors.textSecondary)
        }
    }
}

@Composable
private fun FolderRow(
    row: CatalogRow,
    viewModel: FolderDetailViewModel,
    isWatched: (MetaPreview) -> Boolean,
    onNavigateToDetail: (String, String, String?) -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(row.catalogName, style = MaterialTheme.typography.titleMedium, color = SysalinTheme.colors.textPrimary)
        LazyRow(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            itemsIndexed(row.items, key = { index, item -> "${item.id}_$index" }) { index, item ->
                FolderPoster(item, row, viewModel, isWatched(item), onNavigateToDetail) {
                    // Rows carry no tab index, so the first tab with the same catalog id and addon
                    // base URL is looked up, skipping the All tab, from the state at the moment
                    // focus arrives. If no tab matches, focus is not reported.
                    val tabIndex = viewModel.uiState.value.tabs.indexOfFirst { !it.isAllTab && it.catalogRow?.catalogId == row.catalogId && it.catalogRow.addonBaseUrl == row.addonBaseUrl }
                    if (tabIndex >= 0) viewModel.onItemFocused(tabIndex, index)
                }
            }
        }
    }
}

@Composable
private fun FolderPoster(
    item: MetaPreview,
    row: CatalogRow,
    viewModel: FolderDetailViewModel,
    isWatched: Boolean,
    onNavigateToDetail: (String, String, String?) -> Unit,
    onFocus: () -> Unit,
) {
    // Details get the item's id, its API type and the base URL of the row it was shown in, not a
    // URL stored on the item.
    GridContentCard(
        item = item,
        onClick = { onNavigateToDetail(item.id, item.apiType, row.addonBaseUrl) },
        showLabel = true,
        isWatched = isWatched,
        onLongPress = { viewModel.posterOptions.show(item, row.addonBaseUrl) },
        onFocus = onFocus,
    )
}
