/*
 * Reduces each FocusState it receives to isFocused and passes that, with the shared cardFocused
 * state, to setCardFocused.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

private class TvSearchCardFocusHandler(
    private val cardFocused: MutableState<Boolean>,
) : (FocusState) -> Unit {
    override fun invoke(value: FocusState) {
        setCardFocused(cardFocused, value.isFocused)
    }
}
