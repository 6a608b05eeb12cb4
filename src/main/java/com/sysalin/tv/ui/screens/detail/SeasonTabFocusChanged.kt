/*
 * Focus callback for one season tab: it records focus and the last focused season, and it queues
 * an unselected season as pending unless a programmatic scroll has raised suppressFocusSwitch.
 */
package com.sysalin.tv.ui.screens.detail

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

private class SeasonTabFocusChanged(
    private val season: Int,
    private val isSelected: Boolean,
    private val isFocused: MutableState<Boolean>,
    private val lastFocusedSeason: MutableState<Int>,
    private val suppressFocusSwitch: MutableState<Boolean>,
    private val pendingSeason: MutableState<Int>
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        val focused = focusState.isFocused
        isFocused.value = focused
        if (focused) {
            lastFocusedSeason.value = season
            if (!isSelected && !suppressFocusSwitch.value) {
                pendingSeason.value = season
            }
        }
    }
}
