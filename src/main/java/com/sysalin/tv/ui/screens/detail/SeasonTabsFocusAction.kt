package com.sysalin.tv.ui.screens.detail

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

/**
 * Focus handler of one season tab: tracks the tab's focus for its colours, remembers it as the
 * last focused season, and, unless focus moves were suppressed, makes a focused tab that is not
 * the selected one the season waiting to be shown ([pendingSeason]).
 */
internal class SeasonTabsFocusAction(
    private val season: Int,
    private val isSelected: Boolean,
    private val isFocused: MutableState<Boolean>,
    private val lastFocusedSeason: MutableState<Int?>,
    private val suppressFocusSwitch: MutableState<Boolean>,
    private val pendingSeason: MutableState<Int?>,
) : (FocusState) -> Unit {
    override fun invoke(state: FocusState) {
        isFocused.value = state.isFocused
        if (!state.isFocused) return
        lastFocusedSeason.value = season
        if (!isSelected && !suppressFocusSwitch.value) pendingSeason.value = season
    }
}
