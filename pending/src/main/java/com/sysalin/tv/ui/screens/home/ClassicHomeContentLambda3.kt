/*
 * Wraps a focus-by-index callback as a one-argument function object. Each call passes the received
 * index, together with the captured focus snapshot, states and onFocus callback, to one of two
 * top-level functions and returns that function's result.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal class ClassicHomeContentLambda3(
    private val snapshot: FocusSnapshot,
    private val focusedKey: MutableState<String?>,
    private val indexState: MutableIntState,
    private val onFocus: (ClassicFocusedInfo) -> Unit,
    private val uiState: HomeUiState,
    private val lastFocused: MutableState<String?>,
    private val classId: Int,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // classId 0 routes to classicHomeContentIndexA; any other value, for example 1 or 3,
        // routes to classicHomeContentIndexB.
        return when (classId) {
            0 -> classicHomeContentIndexA(
                snapshot = snapshot,
                focusedKey = focusedKey,
                indexState = indexState,
                onFocus = onFocus,
                uiState = uiState,
                lastFocused = lastFocused,
                index = index,
            )

            else -> classicHomeContentIndexB(
                snapshot = snapshot,
                focusedKey = focusedKey,
                indexState = indexState,
                onFocus = onFocus,
                uiState = uiState,
                lastFocused = lastFocused,
                index = index,
            )
        }
    }
}
