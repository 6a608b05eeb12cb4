/*
 * Card click handler. If a long press has just fired, it only clears the flag and skips selection;
 * otherwise it selects its season.
 */
package com.sysalin.tv.ui.screens.detail

import androidx.compose.runtime.MutableState

internal class SeasonTabsSelectAction(
    private val onSeasonSelected: (Int) -> Unit,
    private val season: Int,
    private val longPressTriggered: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        if (longPressTriggered.value) {
            longPressTriggered.value = false
        } else {
            onSeasonSelected(season)
        }
    }
}
