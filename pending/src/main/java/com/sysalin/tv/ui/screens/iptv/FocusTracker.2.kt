package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal class FocusTracker(
    private val focused: MutableState<Boolean>,
) : Function1<FocusState, Unit> {
    /**
     * Mirrors focus each time the state changes, so focused is false once focus leaves.
     */
    override fun invoke(it: FocusState) {
        focused.value = it.isFocused
    }

}
