/*
 * Renders one rail of the entity browse screen as a row in a lazy list, keyed by its media type
 * and rail type. Scroll state, focus requesters and the last focused index for each rail live in
 * maps shared by all rails, so they persist across recompositions. Callbacks passed to the row
 * write back into shared mutable state: clicking an item records the item and rail to restore
 * focus to before navigating, and another callback clears that pending restore.
 */
package com.sysalin.tv.ui.screens.tmdb

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

import com.sysalin.tv.core.tmdb.TmdbEntityMediaType
import com.sysalin.tv.core.tmdb.TmdbEntityRail
import com.sysalin.tv.core.tmdb.TmdbEntityRailType
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.ui.components.PosterCardStyle

internal class TmdbEntityBrowseContentRailItem(
    private val items: List<TmdbEntityRail>,
    private val focusedItemIndexByRail: MutableMap<String, Int>,
    private val firstCardFocusRequester: FocusRequester,
    private val railListStates: MutableMap<String, LazyListState>,
    private val railFocusRequesters: MutableMap<String, MutableMap<Int, FocusRequester>>,
    private val posterCardStyle: PosterCardStyle,
    private val watchedMovieIds: Set<String>,
    private val watchedSeriesIds: Set<String>,
    private val initialFocusRequestedDelegate: MutableState<Boolean>,
    private val pendingRestoreItemIdDelegate: MutableState<String?>,
    private val pendingRestoreRailKeyDelegate: MutableState<String?>,
    private val onNavigateToDetail: (String, String, String?) -> Unit,
    private val onItemLongPress: (MetaPreview) -> Unit,
    private val onLoadMoreRail: (TmdbEntityMediaType, TmdbEntityRailType) -> Unit,
    private val restoreFocusTokenDelegate: MutableIntState,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val rail = items[index]
        // Joining the media type and rail type values with an underscore gives the key for all
        // three shared maps and for the pending-restore rail.
        val railKey = "${rail.mediaType.value}_${rail.railType.value}"
        val focusedIndex = focusedItemIndexByRail[railKey] ?: 0
        // Without a pending rail every rail may restore focus; otherwise only the matching one.
        val isRestoreRail = pendingRestoreRailKeyDelegate.value == null ||
            pendingRestoreRailKeyDelegate.value == railKey
        // Only the first rail gets the screen's first-card requester, and it asks for initial
        // focus once, and only when no item restore is pending.
        val focusRequester = if (index == 0) firstCardFocusRequester else null
        val requestInitialFocus = index == 0 &&
            !initialFocusRequestedDelegate.value &&
            pendingRestoreItemIdDelegate.value == null
        // The state is created only the first time a rail is seen, scrolled to its remembered
        // index; for example, a remembered index of 5 makes item 5 the first visible one.
        val listState = railListStates.getOrPut(railKey) { LazyListState(focusedIndex, 0) }
        val itemFocusRequesters = railFocusRequesters.getOrPut(railKey) { mutableMapOf() }

        EntityRailRow(
            rail,
            focusRequester,
            requestInitialFocus,
            listState,
            itemFocusRequesters,
            focusedIndex,
            posterCardStyle,
            watchedMovieIds,
            watchedSeriesIds,
            if (isRestoreRail) pendingRestoreItemIdDelegate.value else null,
            if (isRestoreRail) restoreFocusTokenDelegate.intValue else 0,
            { initialFocusRequestedDelegate.value = true },
            {
                // Clearing both values together makes every rail eligible again while passing no
                // item to restore.
                pendingRestoreItemIdDelegate.value = null
                pendingRestoreRailKeyDelegate.value = null
            },
            { itemIndex -> focusedItemIndexByRail[railKey] = itemIndex },
            { item ->
                pendingRestoreItemIdDelegate.value = item.id
                // Recording the rail key means that only this rail receives the restore item id
                // when it recomposes.
                pendingRestoreRailKeyDelegate.value = railKey
                onNavigateToDetail(item.id, item.apiType, null)
            },
            onItemLongPress,
            onLoadMoreRail,
        )
    }
}
