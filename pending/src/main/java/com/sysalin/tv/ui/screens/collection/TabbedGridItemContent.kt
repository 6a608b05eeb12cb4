/*
 * Renders the poster card for one index of a tabbed collection grid, with its focus requester,
 * watched flag and click, long-press and focus callbacks. The invoke operator runs once per cell,
 * while the requester map and last-focused key are shared by all cells.
 */
package com.sysalin.tv.ui.screens.collection

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.ui.components.GridContentCard
import com.sysalin.tv.ui.components.PosterCardStyle

class TabbedGridItemContent(
    private val items: List<MetaPreview>,
    private val itemFocusRequesters: MutableMap<String, FocusRequester>,
    private val isItemWatched: (MetaPreview) -> Boolean,
    private val onNavigateToDetail: (MetaPreview, String, String) -> Unit,
    private val currentTab: FolderTab,
    private val posterCardStyle: PosterCardStyle,
    private val lastFocusedItemKey: MutableState<String?>,
    private val onItemLongPress: (MetaPreview, FolderTab) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        val item = items[index]
        // Adding the index keeps keys distinct when one id repeats, e.g. id "a" at indexes 0 and 4
        // gives "a_0" and "a_4".
        val itemKey = "${item.id}_$index"
        // The requester is created on first use and then reused from the shared map across
        // recompositions.
        val focusRequester = itemFocusRequesters.getOrPut(itemKey) { FocusRequester() }
        val isWatched = isItemWatched(item)
        // Remembered with its inputs as keys, so the card gets a new lambda only when one of them
        // changes.
        val onClick = remember(item, onNavigateToDetail, currentTab) {
            tabbedDetailClick(item, onNavigateToDetail, currentTab)
        }
        val onLongPress = remember(lastFocusedItemKey, itemKey, onItemLongPress, item, currentTab) {
            tabbedItemLongPress(lastFocusedItemKey, itemKey, onItemLongPress, item, currentTab)
        }
        val onFocused = remember(lastFocusedItemKey, itemKey) {
            tabbedItemFocus(lastFocusedItemKey, itemKey)
        }

        GridContentCard(
            item = item,
            onClick = onClick,
            isWatched = isWatched,
            focusRequester = focusRequester,
            posterCardStyle = posterCardStyle,
            demoteSavedFocus = true,
            onLongPress = onLongPress,
            onFocused = onFocused
        )
    }
}
