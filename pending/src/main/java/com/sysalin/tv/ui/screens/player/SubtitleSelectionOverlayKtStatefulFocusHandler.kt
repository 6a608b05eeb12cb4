/*
 * Captures a focus key, an onFocused callback and a MutableState. On each focus change it forwards
 * them, with the FocusState, to onStyleItemFocusChanged for variant 0 or to
 * onOpacitySliderFocusChanged otherwise. Any argument that is not a FocusState throws
 * ClassCastException.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

/** Shared focus-change callback for a keyed item that also tracks [state]; [variant] selects the handler. */
class SubtitleSelectionOverlayKtStatefulFocusHandler : (Any?) -> Any? {
    val variant: Int
    val focusKey: String
    val onFocused: Function1<*, *>
    val state: MutableState<*>

    constructor(focusKey: String, onFocused: Function1<*, *>, state: MutableState<*>, variant: Int) {
        this.variant = variant
        this.focusKey = focusKey
        this.onFocused = onFocused
        this.state = state
    }

    override fun invoke(focusState: Any?): Any? {
        return when (this.variant) {
            0 -> onStyleItemFocusChanged(this.focusKey, this.onFocused, this.state, focusState as FocusState)
            else -> onOpacitySliderFocusChanged(this.focusKey, this.onFocused, this.state, focusState as FocusState)
        }
    }
}
