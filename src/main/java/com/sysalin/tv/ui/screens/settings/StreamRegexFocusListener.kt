/*
 * Focus-change callback that copies each FocusState's isFocused into a shared boolean state
 * through updateStreamRegexFocus.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal class StreamRegexFocusListener(
    private val isFocused: MutableState<Boolean>
) : (
    FocusState
) -> Unit {
    override fun invoke(
        focusState: FocusState
    ) {
        updateStreamRegexFocus(
            isFocused,
            focusState.isFocused
        )
    }
}
