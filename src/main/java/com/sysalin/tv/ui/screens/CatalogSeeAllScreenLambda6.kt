package com.sysalin.tv.ui.screens

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.ui.components.PosterCardStyle
import com.sysalin.tv.ui.components.posteroptions.PosterOptionsController

/** Content block of the catalog grid; forwards its captures to [populateGrid]. */
class CatalogSeeAllScreenLambda6(
    catalogRow: CatalogRow?,
    items: List<*>?,
    isSearchMode: Boolean,
    firstState: State<*>?,
    secondState: State<*>?,
    columns: Int,
    focusRequester: FocusRequester?,
    firstMutableState: MutableState<*>?,
    onItemClick: Function3<*, *, *, *>?,
    posterCardStyle: PosterCardStyle?,
    posterOptionsController: PosterOptionsController?,
    secondMutableState: MutableState<*>?,
    thirdState: State<*>?
) : Function1<Any?, Any?> {
    /**
     * The three MutableState parameters are stored as read-only State, so this block reads them
     * and never writes through these fields.
     */
    val catalogRow: CatalogRow? = catalogRow
    val items: List<*>? = items
    val isSearchMode: Boolean = isSearchMode
    val firstState: State<*>? = firstState
    val secondState: State<*>? = secondState
    val columns: Int = columns
    val focusRequester: FocusRequester? = focusRequester
    val firstMutableState: MutableState<*>? = firstMutableState
    val onItemClick: Function3<*, *, *, *>? = onItemClick
    val posterCardStyle: PosterCardStyle? = posterCardStyle
    val posterOptionsController: PosterOptionsController? = posterOptionsController
    val secondMutableState: MutableState<*>? = secondMutableState
    val thirdState: State<*>? = thirdState

    /**
     * thirdState is read into a local before the call; all captures pass through unchanged, with
     * the grid scope last.
     */
    override fun invoke(p1: Any?): Any? {
        val state = thirdState
        val scope = p1 as LazyGridScope
        return populateGrid(catalogRow, items, isSearchMode, firstState, secondState, columns, focusRequester, firstMutableState, onItemClick, posterCardStyle, posterOptionsController, secondMutableState, state, scope)
    }
}
