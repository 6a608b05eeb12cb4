/*
 * Renders one cell of the see-all catalog grid: it looks up the item by index, works out its
 * watched flag and hands a GridContentCard three remembered callbacks. The callbacks share
 * focusedItemKey and shouldRestoreFocus with the screen. Only the cell at focusedItemIndex gets
 * restoreFocusRequester, which CatalogSeeAllScreenRestoreFocus later asks to take focus.
 */
package com.sysalin.tv.ui.screens

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.ui.components.GridContentCard
import com.sysalin.tv.ui.components.PosterCardStyle
import com.sysalin.tv.ui.components.posteroptions.PosterOptionsController
import com.sysalin.tv.ui.screens.home.HomeUiState
import com.sysalin.tv.ui.screens.home.homeItemStatusKey

@Suppress("UNUSED_PARAMETER")
internal class CatalogSeeAllScreenGridItem(
    private val items: List<MetaPreview>,
    private val isSearchMode: Boolean,
    private val searchWatchedSeriesIds: State<Set<String>>?,
    private val searchWatchedMovieIds: State<Set<String>>?,
    private val focusedItemIndex: Int,
    private val restoreFocusRequester: FocusRequester,
    private val focusedItemKey: MutableState<String?>,
    private val onNavigateToDetail: (String, String, String) -> Unit,
    private val catalogRow: CatalogRow,
    private val posterCardStyle: PosterCardStyle,
    private val posterOptionsController: PosterOptionsController,
    private val shouldRestoreFocus: MutableState<Boolean>,
    private val uiState: State<HomeUiState>,
) {
    @Composable
    operator fun invoke(
        scope: LazyGridItemScope,
        index: Int,
    ) {
        val item = items[index]
        // In search mode the watched flag comes from the two optional sets, split by type. A null
        // State counts as an empty set, so the item shows as unwatched.
        val isWatched = if (isSearchMode) {
            // Both "series" and "tv" check the series set, in any letter case. Every other type,
            // such as "movie", checks the movie set.
            if (item.apiType.equals("series", ignoreCase = true) || item.apiType.equals("tv", ignoreCase = true)) {
                (searchWatchedSeriesIds?.value ?: emptySet()).contains(item.id)
            } else {
                (searchWatchedMovieIds?.value ?: emptySet()).contains(item.id)
            }
        } else {
            // Outside search mode the lookup uses homeItemStatusKey. A missing entry is not equal
            // to true, so the item counts as unwatched.
            uiState.value.movieWatchedStatus[homeItemStatusKey(item.id, item.apiType)] == true
        }
        val itemFocusKey = catalogItemFocusKey(item)
        val posterLabelsEnabled = uiState.value.posterLabelsEnabled
        // Only one cell carries the requester, so a focus restore has a single target.
        val navigationFocusRequester = if (index == focusedItemIndex) restoreFocusRequester else null
        // The remember keys rebuild the callback when the item or its focus key changes, so a
        // reused cell never acts for an earlier item.
        val onClick = remember(focusedItemKey, itemFocusKey, onNavigateToDetail, item, catalogRow) {
            CatalogSeeAllScreenItemNavigate(itemFocusKey, onNavigateToDetail, item, catalogRow, focusedItemKey)
        }
        val onLongPress = remember(focusedItemKey, itemFocusKey, posterOptionsController, item, catalogRow) {
            CatalogSeeAllScreenPosterOptions(itemFocusKey, posterOptionsController, item, catalogRow, focusedItemKey)
        }
        val onFocused = remember(shouldRestoreFocus, focusedItemKey, itemFocusKey) {
            CatalogSeeAllScreenFocusGuard(itemFocusKey, shouldRestoreFocus, focusedItemKey)
        }
        GridContentCard(
            item,
            onClick,
            Modifier,
            posterCardStyle,
            posterLabelsEnabled,
            isWatched = isWatched,
            requester = navigationFocusRequester,
            onLongPress = onLongPress,
            onFocus = onFocused,
        )
    }
}
