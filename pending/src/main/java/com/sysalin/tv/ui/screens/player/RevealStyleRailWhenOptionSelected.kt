/*
 * Marks the style rail to be revealed while the overlay is visible and an option is selected; it
 * never sets the flag back to false.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.MutableState

internal suspend fun revealStyleRailWhenOptionSelected(
    visible: Boolean,
    selectedOptionIdState: MutableState<String?>,
    revealStyleRailState: MutableState<Boolean>
) {
    if (!visible) return
    if (selectedOptionId(selectedOptionIdState) != null) {
        setRevealStyleRail(revealStyleRailState, true)
    }
}
