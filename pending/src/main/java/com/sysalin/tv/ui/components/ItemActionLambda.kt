/*
 * Runs the action for one continue watching item in the row or grid layout. It passes the items,
 * focused index state, callback, item and both boolean states to rowItemAction or gridItemAction
 * and returns that call's result.
 */
package com.sysalin.tv.ui.components

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.sysalin.tv.ui.screens.home.ContinueWatchingItem

/** Item action for the row layout ([variant] 0) or the grid layout (any other value). */
class ItemActionLambda private constructor(
    val variant: Int,
    val items: List<ContinueWatchingItem>,
    val callback: (ContinueWatchingItem) -> Unit,
    val item: ContinueWatchingItem,
    val focusedIndex: MutableIntState,
    val firstState: MutableState<Boolean>,
    val secondState: MutableState<Boolean>,
) : () -> Any? {

    /**
     * With focusedIndex as the second argument this builds the grid variant (1). The next
     * constructor, with callback second, builds the row variant (0), so argument order at the call
     * site picks the layout.
     */
    constructor(
        items: List<ContinueWatchingItem>,
        focusedIndex: MutableIntState,
        callback: (ContinueWatchingItem) -> Unit,
        item: ContinueWatchingItem,
        firstState: MutableState<Boolean>,
        secondState: MutableState<Boolean>,
    ) : this(1, items, callback, item, focusedIndex, firstState, secondState)

    constructor(
        items: List<ContinueWatchingItem>,
        callback: (ContinueWatchingItem) -> Unit,
        item: ContinueWatchingItem,
        focusedIndex: MutableIntState,
        firstState: MutableState<Boolean>,
        secondState: MutableState<Boolean>,
    ) : this(0, items, callback, item, focusedIndex, firstState, secondState)

    override fun invoke(): Any? {
        val i = variant
        val state = firstState
        val state1 = secondState
        val list = items
        val state2 = focusedIndex
        val function = callback
        val item = this.item
        // Both calls get the arguments in the same order, and only the target function differs.
        return when (i) {
            0 -> rowItemAction(list, state2, function, item, state, state1)
            else -> gridItemAction(list, state2, function, item, state, state1)
        }
    }
}
