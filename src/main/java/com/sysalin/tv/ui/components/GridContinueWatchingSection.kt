/*
 * Renders a titled horizontal row of continue-watching cards and keeps TV focus on a sensible card
 * when the caller asks for an index, when focus re-enters the row and after an item is removed.
 * Focus is tracked by position: each composed card stores a FocusRequester in the shared index map
 * and writes its index into focusedIndexState when it gains focus. The focus restorer and both
 * LaunchedEffects read that map and state. A long press opens an options dialog whose callbacks
 * forward to the caller and then close it. Removal also records a target index so focus can move
 * once the list has shrunk.
 */
package com.sysalin.tv.ui.components

import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusRestorer
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.R
import com.sysalin.tv.domain.model.ContinueWatchingCardStyle
import com.sysalin.tv.ui.screens.home.ContinueWatchingItem
import com.sysalin.tv.ui.screens.home.shuffleFocusKey
import com.sysalin.tv.ui.theme.SysalinTheme
import kotlin.math.abs

/**
 * The caller can pass focusedIndexState, focusRequesters and listState to keep them across
 * recompositions. The default listState starts one card before the last focused index. For
 * example, a saved index of 5 opens the row with card 4 first, and an index of -1 or 0 clamps to
 * 0.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun GridContinueWatchingSection(
    items: List<ContinueWatchingItem>,
    onItemClick: (ContinueWatchingItem) -> Unit,
    onPlayClick: (ContinueWatchingItem) -> Unit = onItemClick,
    onRemoveItem: (ContinueWatchingItem) -> Unit,
    onDetailsClick: (ContinueWatchingItem) -> Unit = {},
    showMarkWatched: Boolean = false,
    onMarkWatched: (ContinueWatchingItem) -> Unit = {},
    modifier: Modifier = Modifier,
    title: String? = null,
    rowWidth: Dp = Dp.Unspecified,
    focusedIndex: Int = -1,
    focusedIndexState: MutableIntState = remember { mutableIntStateOf(-1) },
    focusRequesters: MutableMap<Int, FocusRequester> = remember { mutableMapOf() },
    listState: LazyListState = rememberLazyListState(
        initialFirstVisibleItemIndex = (focusedIndexState.intValue - 1).coerceAtLeast(0)
    ),
    onFocusedIndexChange: (Int) -> Unit = {},
    requester: FocusRequester = remember { FocusRequester() },
    hasFocus: Boolean = false,
    isTopRow: Boolean = true,
    cardStyle: ContinueWatchingCardStyle = ContinueWatchingCardStyle.CARD,
    cornerRadius: Dp = SysalinTheme.radii.md,
    itemWidth: Dp? = null,
    itemHeight: Dp? = null
) {
    // This returns before any state below is remembered, so an empty list draws nothing, not even
    // the title.
    if (items.isEmpty()) return

    // This is non-null only while the options dialog is open for the long-pressed card.
    var selectedItemState by remember { mutableStateOf<ContinueWatchingItem?>(null) }
    var restoredFocusIndex by remember { mutableIntStateOf(-1) }
    // Index to focus after an item was removed from the row
    var pendingFocusIndex by remember { mutableStateOf<Int?>(null) }
    // Item count when the removal was requested
    var sizeBeforeRemoval by remember { mutableIntStateOf(-1) }

    // This runs each time the caller changes focusedIndex. It ignores the default -1, out-of-range
    // indices and cards that have never been composed and so have no requester. runCatching
    // absorbs a failed requestFocus, such as one on a card that is not currently attached.
    LaunchedEffect(focusedIndex) {
        if (focusedIndex < 0 || focusedIndex >= items.size) return@LaunchedEffect
        val target = focusRequesters[focusedIndex] ?: return@LaunchedEffect
        restoredFocusIndex = focusedIndex
        runCatching { target.requestFocus() }
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = SysalinTheme.spacing.xl,
                    bottom = SysalinTheme.spacing.md
                )
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = title ?: stringResource(R.string.continue_watching),
                    style = MaterialTheme.typography.headlineMedium,
                    color = SysalinTheme.colors.textPrimary
                )
            }
        }

        // requiredWidth ignores the parent's constraints, so an explicit rowWidth can make the row
        // wider than its container.
        val widthModifier = if (rowWidth != Dp.Unspecified) {
            Modifier.requiredWidth(rowWidth)
        } else {
            Modifier.fillMaxWidth()
        }

        LazyRow(
            modifier = widthModifier
                .focusRequester(requester)
                .focusRestorer {
                    // Restore focus to the last focused card, or the nearest visible one
                    val visibleIndices = listState.layoutInfo.visibleItemsInfo
                        .map { it.index }
                        .filter { it >= 0 && it < items.size }
                    // The last focused card is preferred only if it is still laid out; otherwise
                    // the nearest visible index is used. For example, with a last index of 7 and
                    // visible cards 3 to 6, focus goes to 6. With no visible cards, Default leaves
                    // the choice to the focus system.
                    val currentIndex = focusedIndexState.intValue
                    val targetIndex = currentIndex.takeIf { it in visibleIndices }
                        ?: visibleIndices.minByOrNull { abs(it - currentIndex) }
                    targetIndex?.let { focusRequesters[it] } ?: FocusRequester.Default
                }
                .focusGroup(),
            state = listState,
            contentPadding = PaddingValues(
                start = 36.dp,
                top = SysalinTheme.spacing.none,
                end = 36.dp,
                bottom = SysalinTheme.spacing.none
            ),
            horizontalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.sm)
        ) {
            // Keys follow content, so per-card remembered state moves with its item on reorder.
            // Requesters are stored by position, not by item.
            itemsIndexed(
                items,
                key = { _, item -> cardKey(item) }
            ) { index, item ->
                val itemFocusRequester = focusRequesters.getOrPut(index) { FocusRequester() }
                var isFocused by remember { mutableStateOf(false) }
                ContinueWatchingCard(
                    item = item,
                    onClick = { onItemClick(item) },
                    onLongClick = { selectedItemState = item },
                    isFocused = isFocused,
                    hasFocus = hasFocus,
                    isTopRow = isTopRow,
                    cardStyle = cardStyle,
                    cornerRadius = cornerRadius,
                    width = itemWidth,
                    height = itemHeight,
                    modifier = Modifier
                        .focusRequester(itemFocusRequester)
                        .onFocusChanged { focusState ->
                            isFocused = focusState.isFocused
                            // Only gaining focus updates the index. Losing it keeps the last value
                            // for the restorer and the removal logic.
                            if (focusState.isFocused) {
                                focusedIndexState.intValue = index
                                onFocusedIndexChange(index)
                            }
                        }
                )
            }
        }
    }

    // Options dialog for the long-pressed item
    selectedItemState?.let { item ->
        ContinueWatchingOptionsDialog(
            item,
            { selectedItemState = null },
            {
                // Focus stays at the same position, clamped to the new last index. With 5 items,
                // focused 4 becomes min(4, 3) = 3, while focused 2 stays 2, which after removal is
                // the following card. A single item gives null because the row will be empty.
                pendingFocusIndex = if (items.size <= 1) {
                    null
                } else {
                    minOf(focusedIndexState.intValue, items.size - 2)
                }
                // The effect below compares against this size, so it waits until the caller's list
                // has actually shrunk.
                sizeBeforeRemoval = items.size
                onRemoveItem(item)
                selectedItemState = null
            },
            {
                onPlayClick(item)
                selectedItemState = null
            },
            {
                onDetailsClick(item)
                selectedItemState = null
            },
            showMarkWatched,
            {
                onMarkWatched(item)
                selectedItemState = null
            }
        )
    }

    // This is keyed on both values, so it first runs when the dialog sets a target. At that point
    // the size still equals sizeBeforeRemoval, so it returns and keeps the target. It runs again
    // when the list shrinks. If the list never shrinks, the target stays pending.
    LaunchedEffect(items.size, pendingFocusIndex) {
        val target = pendingFocusIndex ?: return@LaunchedEffect
        if (items.size >= sizeBeforeRemoval) return@LaunchedEffect
        // If no card was ever composed at the target index, no focus is requested, but the target
        // is still cleared.
        val targetRequester = focusRequesters[target]
        if (targetRequester != null) {
            restoredFocusIndex = target
            runCatching { targetRequester.requestFocus() }
        }
        pendingFocusIndex = null
    }
}

/**
 * A non-null shuffleFocusKey takes priority. Otherwise the key is built from the content, video,
 * season and episode ids, and missing InProgress season or episode values become -1. The nextup_
 * and cw_ prefixes keep a NextUp and an InProgress entry for the same episode from sharing a key,
 * which LazyRow requires to be unique.
 */
private fun cardKey(item: ContinueWatchingItem): Any = item.shuffleFocusKey ?: when (item) {
    is ContinueWatchingItem.NextUp ->
        "nextup_${item.info.contentId}_${item.info.videoId}_${item.info.season}_${item.info.episode}"
    is ContinueWatchingItem.InProgress ->
        "cw_${item.progress.contentId}_${item.progress.videoId}_${item.progress.season ?: -1}_${item.progress.episode ?: -1}"
}
