package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal class FocusTracker(
    private val okKey: IntArray,
    private val focused: MutableState<Boolean>,
) : (FocusState) -> Unit {
    /** Only mirrors focus (FocusTracker.2.kt): the OK key slot is its own. */
    constructor(focused: MutableState<Boolean>) : this(IntArray(1), focused)

    /**
     * Implements the FocusState callback so it can be passed straight to a focus-change modifier.
     */
    override fun invoke(fs: FocusState) {
        setFocused(focused, fs.isFocused)
        // okKey is a one-element array shared with OkKeyHandler, so this clearing is seen by the
        // key handler.
        if (!fs.isFocused) okKey[0] = 0 // reset the tracked OK key when focus leaves
    }
}
