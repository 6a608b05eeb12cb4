package com.sysalin.tv.ui.screens.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.HomeImdbRatingsVisibility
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
 * one row a home catalog, in the order [HomeViewModel] publishes them. A catalog item or a
 * continue-watching card opens its details through [onOpenDetail] (item id, item type); "start
 * from beginning" on a continue-watching card goes to the stream picker through [onNavigate]; a
 * long press on a poster opens its library/watched options.
 */
@Composable
fun HomeScreen(
    onOpenDetail: (String, String) -> Unit,
    onNavigate: (String) -> Unit,
    viewModel: HomeViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val posterCardStyle = remember(uiState.posterCardWidthDp, uiState.posterCardHeightDp, uiState.posterCardCornerRadiusDp) {
        PosterCardStyle(
            width = uiState.posterCardWidthDp.dp,
            height = uiState.posterCardHeightDp.dp,
            cornerRadius = uiState.posterCardCornerRadiusDp.dp,
        )
    }
    val heroFocusRequester = remember { FocusRequester() }
    val showRatings = uiState.homeImdbRatingsVisibility == HomeImdbRatingsVisibility.SHOW_ALL

    if (uiState.isLoading && !uiState.hasContent) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { LoadingIndicator() }
        return
    }

    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        val widthPx = with(LocalDensity.current) { maxWidth.toPx() }
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(bottom = SysalinTheme.spacing.xxl),
            verticalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.lg),
        ) {
            if (uiState.heroSectionEnabled && uiState.heroItems.isNotEmpty()) {
                item(key = "hero") {
                    HeroCarousel(
                        items = uiState.heroItems.asStable(),
                        onItemClick = { preview -> onOpenDetail(preview.id, preview.apiType) },
                        initialFocusRequester = heroFocusRequester,
                        showImdbRating = showRatings,
                        containerWidth = widthPx,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
            }
            if (uiState.continueWatchingEnabled && uiState.continueWatchingItems.isNotEmpty()) {
                item(key = "continue_watching") {
                    GridContinueWatchingSection(
                        items = uiState.continueWatchingItems,
                        onItemClick = { item -> openContinueWatchingDetail(item, onOpenDetail) },
                        onPlayClick = { item -> onNavigate(continueWatchingStreamRoute(item)) },
                        onRemoveItem = { item -> viewModel.removeContinueWatching(continueWatchingContentId(item)) },
                        onDetailsClick = { item -> openContinueWatchingDetail(item, onOpenDetail) },
                        showMarkWatched = true,
                        onMarkWatched = { item -> viewModel.markContinueWatchingWatched(item) },
                        isTopRow = !(uiState.heroSectionEnabled && uiState.heroItems.isNotEmpty()),
                    )
                }
            }
            items(uiState.catalogRows, key = { row -> "${row.addonId}|${row.apiType}|${row.catalogId}" }) { row ->
                CatalogRowSection(
                    catalogRow = row,
                    title = catalogRowTitle(row, uiState.catalogAddonNameEnabled, uiState.catalogTypeSuffixEnabled),
                    onItemClick = { preview -> onOpenDetail(preview.id, preview.apiType) },
                    onItemLongPress = { preview -> viewModel.posterOptions.show(preview, row.addonBaseUrl) },
                    onItemFocus = { preview -> viewModel.onItemFocused(preview) },
                    posterCardStyle = posterCardStyle,
                    showPosterLabels = uiState.posterLabelsEnabled,
                    showImdbRatings = showRatings,
                    focusedPosterBackdropExpandEnabled = uiState.focusedPosterBackdropExpandEnabled,
                    focusedPosterBackdropExpandDelaySeconds = uiState.focusedPosterBackdropExpandDelaySeconds,
                )
            }
        }
    }
    PosterOptionsDialog(viewModel.posterOptions)
}

/** The row title: the catalog's name, then its type and the addon's name when those are on. */
private fun catalogRowTitle(row: CatalogRow, addonNameEnabled: Boolean, typeSuffixEnabled: Boolean): String {
    val base = row.catalogName.replaceFirstChar { it.uppercase() }
    val type = if (typeSuffixEnabled) " - ${row.apiType.replaceFirstChar { it.uppercase() }}" else ""
    val addon = if (addonNameEnabled && row.addonName.isNotBlank()) " · ${row.addonName}" else ""
    return base + type + addon
}

private fun continueWatchingContentId(item: ContinueWatchingItem): String = when (item) {
    is ContinueWatchingItem.InProgress -> item.progress.contentId
    is ContinueWatchingItem.NextUp -> item.info.contentId
}

private fun openContinueWatchingDetail(item: ContinueWatchingItem, onOpenDetail: (String, String) -> Unit) {
    when (item) {
        is ContinueWatchingItem.InProgress -> onOpenDetail(item.progress.contentId, item.progress.contentType)
        is ContinueWatchingItem.NextUp -> onOpenDetail(item.info.contentId, item.info.contentType)
    }
}

/** The stream picker for the card's video (episode or movie), under its parent title. */
private fun continueWatchingStreamRoute(item: ContinueWatchingItem): String = when (item) {
    is ContinueWatchingItem.InProgress -> with(item.progress) {
        Screen.Stream.createRoute(
            videoId = videoId, contentType = contentType, title = name, poster = poster, backdrop = backdrop,
            logo = logo, season = season, episode = episode, episodeTitle = episodeTitle,
            parentMetaId = contentId, parentMetaType = contentType, isSeries = season != null && episode != null,
        )
    }
    is ContinueWatchingItem.NextUp -> with(item.info) {
        Screen.Stream.createRoute(
            videoId = videoId, contentType = contentType, title = name, poster = poster, backdrop = backdrop,
            logo = logo, season = season, episode = episode, episodeTitle = episodeTitle,
            parentMetaId = contentId, parentMetaType = contentType, isSeries = true,
        )
    }
}
