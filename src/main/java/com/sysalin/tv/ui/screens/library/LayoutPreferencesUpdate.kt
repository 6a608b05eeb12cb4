/*
 * Stores a (width, radius) pair in the UI state, keeping the same state object when both values
 * already match.
 */
package com.sysalin.tv.ui.screens.library

import kotlinx.coroutines.flow.update

internal fun applyLayoutPreferences(model: LibraryViewModel, values: Pair<Int, Int>) {
    val (w, r) = values
    model._uiState.update { state ->
        if (state.posterCardWidthDp == w && state.posterCardCornerRadiusDp == r) state
        else state.copy(posterCardWidthDp = w, posterCardCornerRadiusDp = r)
    }
}
