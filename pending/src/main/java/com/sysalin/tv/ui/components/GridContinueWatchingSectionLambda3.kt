/*
 * Holds the full parameter set of a grid of ContinueWatchingItem cards. When invoked with a
 * Composer and an int, it forwards every captured value plus those two arguments to one of two
 * functions, chosen by classId. One instance can therefore be passed around as a (Composer?, Int)
 * -> Unit callback while keeping the section's items, callbacks, shared state and layout values
 * bound to it.
 */
package com.sysalin.tv.ui.components

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.Dp
import com.sysalin.tv.domain.model.ContinueWatchingCardStyle
import com.sysalin.tv.ui.screens.home.ContinueWatchingItem

/**
 * Every constructor value is stored unchanged and read only in invoke. The MutableIntState,
 * LazyListState and FocusRequester map are shared objects, so the forwarded target sees, and can
 * change, the same state the caller holds. classId is the only field that is not forwarded.
 */
internal class GridContinueWatchingSectionLambda3(
    private val `$items`: List<ContinueWatchingItem>,
    private val `$onItemClick`: (ContinueWatchingItem) -> Unit,
    private val `$onItemLongPress`: (ContinueWatchingItem) -> Unit,
    private val `$onItemFocused`: (Int) -> Unit,
    private val `$onRemove`: (ContinueWatchingItem) -> Unit,
    private val `$enabled`: Boolean,
    private val `$onItemDetails`: (ContinueWatchingItem) -> Unit,
    private val `$modifier`: Modifier,
    private val `$title`: String?,
    private val `$spacing`: Float,
    private val `$columns`: Int,
    private val `$lastFocusedIndex`: MutableIntState,
    private val `$focusRequesters`: Map<Int, FocusRequester>,
    private val `$listState`: LazyListState,
    private val `$onPositionChanged`: (Int) -> Unit,
    private val `$firstFocusRequester`: FocusRequester?,
    private val `$showTitle`: Boolean,
    private val `$isLoading`: Boolean,
    private val `$cardStyle`: ContinueWatchingCardStyle,
    private val `$progressAlpha`: Float,
    private val `$horizontalPadding`: Dp?,
    private val `$cardSpacing`: Dp?,
    private val `$rowIndex`: Int,
    private val `$columnCount`: Int,
    private val `$itemIndex`: Int,
    private val `$maxItems`: Int,
    private val classId: Int
) : Function2<Composer?, Int, Unit> {
    /**
     * Argument order matters here. Both targets receive the captured values in constructor order,
     * followed by p1 and p2, so adding or reordering a field means updating both calls together.
     */
    override fun invoke(p1: Composer?, p2: Int) {
        // Two call sites share this class; the id picks the target.
        when (classId) {
            // classId 0 selects this target. Any other value, for example 1 or -1, falls through
            // to the else branch, so a wrong id runs the other function instead of failing.
            0 -> gridContinueWatchingSectionLambda0(
                `$items`,
                `$onItemClick`,
                `$onItemLongPress`,
                `$onItemFocused`,
                `$onRemove`,
                `$enabled`,
                `$onItemDetails`,
                `$modifier`,
                `$title`,
                `$spacing`,
                `$columns`,
                `$lastFocusedIndex`,
                `$focusRequesters`,
                `$listState`,
                `$onPositionChanged`,
                `$firstFocusRequester`,
                `$showTitle`,
                `$isLoading`,
                `$cardStyle`,
                `$progressAlpha`,
                `$horizontalPadding`,
                `$cardSpacing`,
                `$rowIndex`,
                `$columnCount`,
                `$itemIndex`,
                `$maxItems`,
                p1,
                p2
            )
            else -> gridContinueWatchingSectionRestartLambda(
                `$items`,
                `$onItemClick`,
                `$onItemLongPress`,
                `$onItemFocused`,
                `$onRemove`,
                `$enabled`,
                `$onItemDetails`,
                `$modifier`,
                `$title`,
                `$spacing`,
                `$columns`,
                `$lastFocusedIndex`,
                `$focusRequesters`,
                `$listState`,
                `$onPositionChanged`,
                `$firstFocusRequester`,
                `$showTitle`,
                `$isLoading`,
                `$cardStyle`,
                `$progressAlpha`,
                `$horizontalPadding`,
                `$cardSpacing`,
                `$rowIndex`,
                `$columnCount`,
                `$itemIndex`,
                `$maxItems`,
                p1,
                p2
            )
        }
    }
}
