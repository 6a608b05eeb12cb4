/*
 * Focus callback that records its mode in shared state whenever its button gains focus; losing
 * focus leaves the last recorded mode unchanged.
 */
package com.sysalin.tv.ui.screens.collection

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal class TmdbModeFocusListener(
    private val mode: TmdbBuilderMode,
    private val lastFocusedMode: MutableState<TmdbBuilderMode?>,
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        if (focusState.isFocused) {
            lastFocusedMode.value = mode
        }
    }
}
