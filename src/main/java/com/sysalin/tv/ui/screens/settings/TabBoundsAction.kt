/*
 * Stores a laid-out tab's unclipped bounds, measured relative to the top bar's coordinates, into
 * shared state.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates

private class TabBoundsAction(
    topBarCoordinates: MutableState<LayoutCoordinates?>,
    focusedTabBounds: MutableState<Rect?>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coords: LayoutCoordinates) {
        // Until the top bar coordinates are known, nothing is written and the previous bounds stay
        // in place.
        topBarCoordinates?.let { tabRow ->
            focusedTabBounds = tabRow.localBoundingBoxOf(coords, clipBounds = false)
        }
    }

    private var topBarCoordinates by topBarCoordinates
    private var focusedTabBounds by focusedTabBounds
}
