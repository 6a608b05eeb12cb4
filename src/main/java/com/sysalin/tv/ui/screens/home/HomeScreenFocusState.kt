package com.sysalin.tv.ui.screens.home

/**
 * Where the home screen was when the user left it: the vertical list position, the focused row
 * (key and index) and item (the grid layout: the focused cell's key), the item focused last in
 * each row, and each row's horizontal scroll (first visible index and the key it is anchored to).
 * [hasSavedFocus] is false until a position was saved, so a fresh screen focuses its first item.
 */
data class HomeScreenFocusState(
    val verticalScrollIndex: Int = 0,
    val verticalScrollOffset: Int = 0,
    val focusedRowKey: String? = null,
    val focusedItemKeyByRow: Map<String, String> = emptyMap(),
    val focusedRowIndex: Int = 0,
    val focusedItemIndex: Int = 0,
    val catalogRowScrollStates: Map<String, Int> = emptyMap(),
    val catalogRowScrollAnchors: Map<String, String> = emptyMap(),
    val hasSavedFocus: Boolean = false,
    /** The grid layout's focused cell, by its key. */
    val focusedItemKey: String? = null,
)
