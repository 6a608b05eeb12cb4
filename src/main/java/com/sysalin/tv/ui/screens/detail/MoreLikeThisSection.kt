/*
 * Renders a horizontal, focusable row of preview cards for a detail screen and decides which card
 * takes focus when the row is entered or when one item must get focus back. Three sources of
 * FocusRequester work together: one for the first card, one for the restore target, and a map
 * keyed by item id for the rest. The focusRestorer on the LazyRow picks among them. A restore is
 * driven by restoreItemId: focus is requested on the restore requester, bring-into-view scrolling
 * is suppressed, and the pending flag clears once that card reports focus. The caller owns
 * listState, the last-focused id and the restore id, and gets updates through callbacks.
 */
package com.sysalin.tv.ui.screens.detail

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.relocation.BringIntoViewResponder
import androidx.compose.foundation.relocation.bringIntoViewResponder
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusRestorer
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.core.iptv.XtreamId
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.ui.components.GridContentCard
import com.sysalin.tv.ui.components.PosterCardStyle
import com.sysalin.tv.ui.theme.SysalinTheme

@OptIn(ExperimentalFoundationApi::class, ExperimentalComposeUiApi::class)
@Composable
fun MoreLikeThisSection(
    items: List<MetaPreview>,
    listState: LazyListState,
    title: String? = null,
    cardWidth: Dp = SysalinTheme.spacing.md,
    upFocusRequester: FocusRequester? = null,
    downFocusRequester: FocusRequester? = null,
    rowFocusRequester: FocusRequester? = null,
    restoreItemId: String? = null,
    initialIndex: Int = 0,
    cancelFocusRestore: Boolean = false,
    lastFocusedItemId: String? = null,
    onLastFocusedItemIdChange: (String) -> Unit = {},
    onRestoreFocusHandled: () -> Unit = {},
    onItemFocused: (MetaPreview) -> Unit = {},
    onItemClick: (MetaPreview) -> Unit,
    onItemLongPress: (MetaPreview) -> Unit = {},
    isItemWatched: (MetaPreview) -> Boolean = { false },
    windowAnchorId: String? = null
) {
    // An empty list composes nothing: no header, no row, no title and no focus requesters.
    if (items.isEmpty()) return

    val itemIds = remember(items) { items.map { it.id } }
    // Returns null for an index outside the list, and otherwise builds the same previewRowLazyKey
    // the LazyRow's key lambda uses, so both agree for every index.
    val itemKeyAt = remember(items) {
        { index: Int ->
            items.getOrNull(index)?.let { previewRowLazyKey(index, it.id, it.name) }
        }
    }
    // Runs on every recomposition with the current ids, key lookup and anchor id.
    listState.keepDetailRowWindow(itemIds, itemKeyAt, windowAnchorId)

    val firstItemFocusRequester = remember { FocusRequester() }
    val restoreFocusRequester = remember { FocusRequester() }
    // The map is remembered for the composable's whole lifetime. It grows through getOrPut and is
    // only pruned by the LaunchedEffect on items.
    val itemFocusRequesters = remember { mutableMapOf<String, FocusRequester>() }

    fun getFocusRequesterForItem(id: String): FocusRequester {
        return itemFocusRequesters.getOrPut(id) { FocusRequester() }
    }

    // The branches mirror how cards pick their requester below, so the target is attached to a
    // real card. For example, with items [a, b, c], no restore id and lastFocusedItemId "b", the
    // map entry for "b" is chosen, and the card at index 1 gets the same entry.
    val restoredFocusTarget = remember(items, lastFocusedItemId, restoreItemId) {
        when {
            lastFocusedItemId == null -> firstItemFocusRequester
            lastFocusedItemId == restoreItemId -> restoreFocusRequester
            lastFocusedItemId == items.firstOrNull()?.id -> firstItemFocusRequester
            else -> getFocusRequesterForItem(lastFocusedItemId)
        }
    }

    LaunchedEffect(items) {
        // Runs after composition whenever items changes and drops requesters whose ids are no
        // longer listed.
        itemFocusRequesters.keys.retainAll(items.map { it.id }.toSet())
    }

    // A non-blank restoreItemId turns on both scroll suppression and the pending flag. Keying both
    // states on restoreItemId resets them whenever a new restore id arrives.
    val suppressRestoreScroll = !restoreItemId.isNullOrBlank()
    var restorePending by remember(restoreItemId) { mutableStateOf(suppressRestoreScroll) }
    var placedFocused by remember(restoreItemId) { mutableStateOf(false) }

    LaunchedEffect(restoreItemId) {
        if (restoreItemId.isNullOrBlank()) return@LaunchedEffect
        // Focus is requested once per restore id, and a null or blank id skips it.
        restoreFocusRequester.requestFocusAfterFrames(0)
    }

    // Ignores bring-into-view requests so restoring focus does not scroll the row
    val restoreNoScrollResponder = remember {
        // Reporting Rect.Zero to the parent leaves it no area to scroll toward.
        object : BringIntoViewResponder {
            override suspend fun bringChildIntoView(localRect: () -> Rect?) {
            }

            override fun calculateRectForParent(localRect: Rect): Rect = Rect.Zero
        }
    }
    // While a restore id is set, this responder wraps every card, not only the restore target.
    // Focus moves inside the row therefore do not scroll it either.
    val restoreItemModifier = if (suppressRestoreScroll) {
        Modifier.bringIntoViewResponder(restoreNoScrollResponder)
    } else {
        Modifier
    }

    // Only the first item's id decides the style, the header and the card dimensions for the whole
    // row.
    val isXtream = remember(items) { XtreamId.isXtream(items.firstOrNull()?.id) }
    val landscapeStyle = remember(cardWidth, isXtream) {
        PosterCardStyle(
            if (isXtream) 150.dp else 260.dp,
            if (isXtream) 225.dp else 146.dp,
            cardWidth,
            SysalinTheme.spacing.xxs,
            1.02f
        )
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = SysalinTheme.spacing.sm)
    ) {
        // The header appears only for Xtream items, while the optional title below appears for any
        // items.
        if (isXtream) {
            Text(
                text = "Relacionados",
                style = MaterialTheme.typography.titleMedium,
                color = SysalinTheme.colors.textPrimary,
                modifier = Modifier.padding(
                    start = SysalinTheme.spacing.xxxl,
                    bottom = SysalinTheme.spacing.xs
                ),
                maxLines = 1
            )
        }
        val baseRowModifier = Modifier.fillMaxWidth()
        // A row-level requester lets callers focus the row as a whole, and focusRestorer then
        // redirects that focus to a card.
        val rowModifier = if (rowFocusRequester != null) baseRowModifier.focusRequester(rowFocusRequester) else baseRowModifier
        LazyRow(
            modifier = rowModifier
                .focusRestorer {
                    // A pending restore takes precedence over cancelFocusRestore, and both take
                    // precedence over the last-focused card. FocusRequester.Cancel stops focus
                    // from entering the row.
                    if (restorePending) {
                        restoreFocusRequester
                    } else if (cancelFocusRestore) {
                        FocusRequester.Cancel
                    } else {
                        restoredFocusTarget
                    }
                }
                .focusGroup(),
            state = listState,
            contentPadding = PaddingValues(
                start = SysalinTheme.spacing.xxxl,
                end = SysalinTheme.spacing.xxxl,
                top = 6.dp,
                bottom = 6.dp
            ),
            horizontalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.md)
        ) {
            itemsIndexed(
                items = items,
                key = { index, item -> previewRowLazyKey(index, item.id, item.name) }
            ) { index, item ->
                val isRestoreTarget = item.id == restoreItemId
                    // The restore target is checked before index 0, so if the first item is the
                    // restore target it uses restoreFocusRequester, matching the second branch of
                    // restoredFocusTarget.
                    val focusRequester = when {
                        isRestoreTarget -> restoreFocusRequester
                        index == 0 -> firstItemFocusRequester
                        else -> remember(item.id) { getFocusRequesterForItem(item.id) }
                    }
                
                // When the target card is first placed, focus is requested directly. placedFocused
                // is set before the request so later placements for the same restore id do not
                // request again. Any exception from requestFocus is swallowed.
                val onPlacedModifier = if (isRestoreTarget && suppressRestoreScroll) {
                    Modifier.onPlaced {
                        if (!placedFocused) {
                            placedFocused = true
                            runCatching { focusRequester.requestFocus() }
                        }
                    }
                } else {
                    Modifier
                }
                
                // Wrapping the card in a Column puts the no-scroll responder and the placement
                // hook around both the card and its release line.
                Column(modifier = restoreItemModifier.then(onPlacedModifier)) {
                    GridContentCard(
                        item,
                        { onItemClick(item) },
                        Modifier,
                        landscapeStyle,
                        true,
                        false,
                        true,
                        isItemWatched(item),
                        focusRequester,
                        upFocusRequester,
                        downFocusRequester,
                        onLongPress = { onItemLongPress(item) },
                        onFocus = {
                            onLastFocusedItemIdChange(item.id)
                            onItemFocused(item)
                            if (isRestoreTarget && !restoreItemId.isNullOrBlank()) {
                                // Clearing the pending flag lets focusRestorer fall back to cancel
                                // or the last-focused card. The caller is then told the restore
                                // has finished.
                                restorePending = false
                                onRestoreFocusHandled()
                            }
                        }
                    )
                    // The release line is given the card style's width, so long text ends in an
                    // ellipsis instead of widening the column.
                    val releaseInfo = item.releaseInfo
                    if (!releaseInfo.isNullOrBlank()) {
                        Text(
                            text = releaseInfo,
                            style = MaterialTheme.typography.bodySmall,
                            color = SysalinTheme.colors.textTertiary,
                            modifier = Modifier
                                .width(landscapeStyle.width)
                                .padding(
                                    start = SysalinTheme.spacing.xxs,
                                    top = SysalinTheme.spacing.xxs,
                                    end = SysalinTheme.spacing.xxs
                                ),
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                }
            }
        }
        // Optional label shown under the row, aligned to the end
        if (!title.isNullOrBlank()) {
            // The title uses the same small tertiary style as the release lines and is limited to
            // one ellipsized line.
            Text(
                text = title,
                style = MaterialTheme.typography.bodySmall,
                color = SysalinTheme.colors.textTertiary,
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(top = SysalinTheme.spacing.xxs, end = 10.dp, bottom = SysalinTheme.spacing.xxs),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}
