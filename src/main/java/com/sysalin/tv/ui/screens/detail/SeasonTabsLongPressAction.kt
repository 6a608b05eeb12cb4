/*
 * Long-press callback for one tab. It sets the shared flag before reporting the season, so
 * SeasonTabsSelectAction swallows a click that follows.
 */
package com.sysalin.tv.ui.screens.detail

import androidx.compose.runtime.MutableState

internal class SeasonTabsLongPressAction(
    private val onSeasonLongPress: (Int) -> Unit,
    private val season: Int,
    private val longPressTriggered: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        longPressTriggered.value = true
        onSeasonLongPress(season)
    }
}
