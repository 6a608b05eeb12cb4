/*
 * Renders one entry of a lazy playback-speed list: it takes the speed at the given index, attaches
 * the focus requester with the same index, and marks the entry selected when it equals the current
 * speed. The index must be valid for both items and speedFocusRequesters, or the list lookup
 * throws.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester

class SpeedSelectionItem {
    private val items: List<Float>
    private val speedFocusRequesters: List<FocusRequester>
    private val currentSpeed: Float
    private val onSpeedSelected: (Float) -> Unit

    constructor(
        items: List<Float>,
        speedFocusRequesters: List<FocusRequester>,
        currentSpeed: Float,
        onSpeedSelected: (Float) -> Unit
    ) {
        this.items = items
        this.speedFocusRequesters = speedFocusRequesters
        this.currentSpeed = currentSpeed
        this.onSpeedSelected = onSpeedSelected
    }

    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val speed = items[index]
        val modifier = Modifier.focusRequester(speedFocusRequesters[index])
        val selected = speed == currentSpeed
        // Keyed on the callback and the speed, so recompositions reuse one click lambda until
        // either changes.
        val onClick = remember(onSpeedSelected, speed) {
            { onSpeedSelected(speed) }
        }
        SpeedItem(modifier, speed, selected, onClick)
    }
}
