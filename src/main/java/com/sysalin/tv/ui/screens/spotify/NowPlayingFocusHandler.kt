/*
 * Focus-change callback that copies whether its element is focused into a shared Boolean state, so
 * composables reading it recompose.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal class NowPlayingFocusHandler(
    private val focused: MutableState<Boolean>
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        focused.value = focusState.isFocused
    }
}
