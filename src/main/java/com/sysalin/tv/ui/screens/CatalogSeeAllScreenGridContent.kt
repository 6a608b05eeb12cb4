/*
 * Carries everything one grid-content call needs and, when invoked with a LazyGridScope, passes
 * all of it unchanged to populateGrid, which adds the grid's items. Values are fixed at
 * construction, so a new instance is needed to change the row, the items or the focus index. The
 * State and MutableState holders can carry values that change after construction, and populateGrid
 * reads them through the holder.
 */
package com.sysalin.tv.ui.screens

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.ui.components.PosterCardStyle
import com.sysalin.tv.ui.components.posteroptions.PosterOptionsController

/** Content block of the catalog grid; forwards its captures to [populateGrid]. */
class CatalogSeeAllScreenGridContent(
    catalogRow: CatalogRow?,
    items: List<*>?,
    isSearchMode: Boolean,
    searchWatchedSeriesIds: State<*>?,
    searchWatchedMovieIds: State<*>?,
    focusedItemIndex: Int,
    focusRequester: FocusRequester?,
    focusedItemKey: MutableState<*>?,
    onItemClick: Function3<*, *, *, *>?,
    posterCardStyle: PosterCardStyle?,
    posterOptionsController: PosterOptionsController?,
    shouldRestoreFocus: MutableState<*>?,
    uiState: State<*>?
) : Function1<Any?, Any?> {
    val catalogRow: CatalogRow? = catalogRow
    val items: List<*>? = items
    val isSearchMode: Boolean = isSearchMode
    val searchWatchedSeriesIds: State<*>? = searchWatchedSeriesIds
    val searchWatchedMovieIds: State<*>? = searchWatchedMovieIds
    /**
     * A copy of the focus index taken when this instance was built; it does not follow later focus
     * changes.
     */
    val focusedItemIndex: Int = focusedItemIndex
    val focusRequester: FocusRequester? = focusRequester
    val focusedItemKey: MutableState<*>? = focusedItemKey
    val onItemClick: Function3<*, *, *, *>? = onItemClick
    val posterCardStyle: PosterCardStyle? = posterCardStyle
    val posterOptionsController: PosterOptionsController? = posterOptionsController
    val shouldRestoreFocus: MutableState<*>? = shouldRestoreFocus
    val uiState: State<*>? = uiState

    /**
     * All captures pass through unchanged, with the grid scope last.
     */
    override fun invoke(p1: Any?): Any? {
        // Throws ClassCastException if invoked with anything but a LazyGridScope.
        val scope = p1 as LazyGridScope
        return populateGrid(catalogRow, items, isSearchMode, searchWatchedSeriesIds, searchWatchedMovieIds, focusedItemIndex, focusRequester, focusedItemKey, onItemClick, posterCardStyle, posterOptionsController, shouldRestoreFocus, uiState, scope)
    }
}
