package com.sysalin.tv.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRestorer
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import androidx.tv.material3.Button
import com.sysalin.tv.R
import com.sysalin.tv.core.iptv.LocalIsPhone
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.MetaPreview
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import com.sysalin.tv.ui.theme.SysalinLayout
import com.sysalin.tv.ui.theme.SysalinTheme

/**
 * The key a card's FocusRequester is kept under. While the first card is pinned (it holds focus),
 * index 0 keeps the key it had when it was pinned, so a row whose first item changes under the
 * focused card (a placeholder replaced, a refresh) does not lose focus; every other card uses its
 * item identity.
 */
internal fun rowItemFocusKey(
    rowItemIdentities: List<String>,
    pinFirstCard: MutableState<Boolean>,
    pinnedItemKey: MutableState<String?>,
    firstCardKey: String?,
    row: CatalogRow,
    index: Int,
    item: MetaPreview,
): String {
    if (index == 0 && pinFirstCard.value) {
        pinnedItemKey.value?.let { return it }
        if (firstCardKey != null) return firstCardKey
    }
    return rowItemIdentities.getOrNull(index) ?: "${row.catalogId}:${item.apiType}:${item.id}"
}

/**
 * A titled horizontal row of [ContentCard]s for one catalog. Focus comes back to the last
 * focused card ([entryFocusRequester] is attached to it); [focusedItemIndex] >= 0 moves focus to
 * that card. When the row has more pages and focus nears its end, [onLoadMore] is called; a
 * see-all button follows the title when [onSeeAll] is given.
 */
@Composable
fun CatalogRowSection(
    catalogRow: CatalogRow,
    title: String,
    onItemClick: (MetaPreview) -> Unit,
    modifier: Modifier = Modifier,
    onItemLongPress: (MetaPreview) -> Unit = {},
    onItemFocus: (MetaPreview) -> Unit = {},
    onItemFocused: ((MetaPreview) -> Unit)? = null,
    onSeeAll: (() -> Unit)? = null,
    onLoadMore: (() -> Unit)? = null,
    posterCardStyle: PosterCardStyle = PosterCardDefaults.Style,
    showPosterLabels: Boolean = true,
    showImdbRatings: Boolean = false,
    focusedPosterBackdropExpandEnabled: Boolean = false,
    focusedPosterBackdropExpandDelaySeconds: Int = 3,
    focusedPosterBackdropTrailerEnabled: Boolean = false,
    focusedPosterBackdropTrailerMuted: Boolean = true,
    trailerPreviewUrls: Map<String, String> = emptyMap(),
    trailerPreviewAudioUrls: Map<String, String> = emptyMap(),
    onRequestTrailerPreview: ((String?) -> Unit)? = null,
    isItemWatched: (MetaPreview) -> Boolean = { false },
    entryFocusRequester: FocusRequester? = null,
    focusedItemIndex: Int = -1,
) {
    val items = catalogRow.items
    val listState = rememberLazyListState()
    val itemFocusRequestersByKey = remember(catalogRow.addonId, catalogRow.catalogId) { mutableMapOf<String, FocusRequester>() }
    val lastFocusedItemIndex = remember { mutableIntStateOf(0) }
    val pinFirstCard = remember { mutableStateOf(false) }
    val pinnedItemKey = remember { mutableStateOf<String?>(null) }
    val lastRequestedFocusItemKey = remember { mutableStateOf<String?>(null) }
    val rowItemIdentities = remember(items) { items.map { "${it.apiType}:${it.id}" } }
    val firstCardKey = rowItemIdentities.firstOrNull()
    val placeholderShimmerOffsetState = rememberPlaceholderShimmerOffsetState("catalog_row_shimmer")

    val latestOnItemClick = rememberUpdatedState(onItemClick)
    val latestOnItemLongPress = rememberUpdatedState(onItemLongPress)
    val latestOnItemFocus = rememberUpdatedState { item: MetaPreview ->
        // The first card is pinned while it holds focus, under the key it had then.
        val first = lastFocusedItemIndex.intValue == 0
        pinFirstCard.value = first
        pinnedItemKey.value = if (first) pinnedItemKey.value ?: firstCardKey else null
        onItemFocus(item)
    }
    val latestOnItemFocused = rememberUpdatedState(onItemFocused)
    val latestOnRequestTrailerPreview = rememberUpdatedState(onRequestTrailerPreview)
    val latestIsItemWatched = rememberUpdatedState(isItemWatched)

    LaunchedEffect(focusedItemIndex, catalogRow) {
        catalogRowFocusEffect(
            focusedItemIndex, catalogRow, itemFocusRequestersByKey, listState, lastFocusedItemIndex,
            rowItemIdentities, pinFirstCard, pinnedItemKey, firstCardKey, lastRequestedFocusItemKey,
        )
    }
    // A phone scrolls the row by touch without focusing its cards: the last card shown counts there.
    val isPhone = LocalIsPhone.current
    if (onLoadMore != null) {
        val latestOnLoadMore = rememberUpdatedState(onLoadMore)
        LaunchedEffect(catalogRow.hasMore, items.size, isPhone) {
            snapshotFlow {
                if (isPhone) maxOf(lastFocusedItemIndex.intValue, listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0)
                else lastFocusedItemIndex.intValue
            }
                .filter { catalogRow.hasMore && !catalogRow.isLoading && it >= items.size - 5 }
                .distinctUntilChanged()
                .collect { latestOnLoadMore.value() }
        }
    }

    val rowContent = CatalogRowItemsIndexedContent(
        items, entryFocusRequester, itemFocusRequestersByKey, catalogRow, trailerPreviewUrls,
        trailerPreviewAudioUrls, Modifier, posterCardStyle, showPosterLabels, showImdbRatings,
        placeholderShimmerOffsetState, focusedPosterBackdropExpandEnabled,
        focusedPosterBackdropExpandDelaySeconds, focusedPosterBackdropTrailerEnabled,
        focusedPosterBackdropTrailerMuted, lastFocusedItemIndex, rowItemIdentities, pinFirstCard,
        pinnedItemKey, firstCardKey, latestOnItemClick, latestOnItemLongPress, latestOnItemFocus,
        latestOnItemFocused, latestOnRequestTrailerPreview, latestIsItemWatched,
    )

    Column(modifier = modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.padding(start = SysalinLayout.tokens.screenHorizontal, bottom = SysalinTheme.spacing.sm),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.md)
        ) {
            Text(
                text = title,
                style = MaterialTheme.typography.titleLarge,
                color = SysalinTheme.colors.textPrimary
            )
            if (onSeeAll != null) {
                Button(onClick = onSeeAll) { Text(stringResource(R.string.home_see_all)) }
            }
        }
        LazyRow(
            state = listState,
            modifier = Modifier.fillMaxWidth().focusRestorer(),
            contentPadding = PaddingValues(horizontal = SysalinLayout.tokens.screenHorizontal, vertical = SysalinTheme.spacing.sm),
            horizontalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.md)
        ) {
            items(
                count = items.size,
                key = CatalogRowItemsIndexedKey({ index, item -> "${rowItemIdentities.getOrNull(index) ?: item.id}#$index" }, items),
                contentType = CatalogRowItemsIndexedType(items),
                itemContent = { index -> rowContent(this, index) },
            )
        }
    }
}
