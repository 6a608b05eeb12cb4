/*
 * Runs the focus update for a continue watching layout by forwarding the list state, items,
 * focused index state and requester map to rowFocusUpdate or gridFocusUpdate, and returns that
 * call's result. Which constructor built the object fixes the layout.
 */
package com.sysalin.tv.ui.components

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.ui.screens.home.ContinueWatchingItem

/** Focus update for the row layout ([variant] 0) or the grid layout (any other value). */
class FocusUpdateLambda private constructor(
    val variant: Int,
    val listState: LazyListState,
    val items: List<ContinueWatchingItem>,
    val focusedIndex: MutableIntState,
    val focusRequesters: Map<String, FocusRequester>,
) : () -> Any? {

    /**
     * Putting focusedIndex before items selects the grid variant (1). The two constructors differ
     * only in that order, so swapping those arguments at a call site switches layouts.
     */
    constructor(
        listState: LazyListState,
        focusedIndex: MutableIntState,
        items: List<ContinueWatchingItem>,
        focusRequesters: Map<String, FocusRequester>,
    ) : this(1, listState, items, focusedIndex, focusRequesters)

    constructor(
        listState: LazyListState,
        items: List<ContinueWatchingItem>,
        focusedIndex: MutableIntState,
        focusRequesters: Map<String, FocusRequester>,
    ) : this(0, listState, items, focusedIndex, focusRequesters)

    override fun invoke(): Any? {
        when (variant) {
            0 -> {
                val state = focusedIndex
                val map = focusRequesters
                return rowFocusUpdate(listState, state, items, map)
            }
            else -> {
                val list = items
                val map = focusRequesters
                return gridFocusUpdate(listState, focusedIndex, list, map)
            }
        }
    }
}
