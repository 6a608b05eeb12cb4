/*
 * Holds a focus key and an onFocused callback. On a focus change it passes both, with the
 * FocusState, to onTextColorSwatchFocusChanged for variant 0 or to
 * onBackgroundColorSwatchFocusChanged for any other variant.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.ui.focus.FocusState

/** Focus-change callback for the color swatches; [variant] selects the swatch kind. */
class SubtitleSelectionOverlayKtSwatchFocusHandler : (Any?) -> Any? {
    val variant: Int
    val focusKey: String
    val onFocused: Function1<*, *>

    /**
     * Here variant is the first parameter, whereas the other callback classes take it last.
     */
    constructor(variant: Int, focusKey: String, onFocused: Function1<*, *>) {
        this.variant = variant
        this.focusKey = focusKey
        this.onFocused = onFocused
    }

    override fun invoke(focusState: Any?): Any? {
        return when (this.variant) {
            0 -> onTextColorSwatchFocusChanged(this.focusKey, this.onFocused, focusState as FocusState)
            else -> onBackgroundColorSwatchFocusChanged(this.focusKey, this.onFocused, focusState as FocusState)
        }
    }
}
