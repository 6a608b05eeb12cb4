/*
 * Untyped one-argument callback over one state, where invoke casts the argument to the type the
 * chosen handler expects.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.media3.ui.AspectRatioFrameLayout

/** Single-state callback; the variant picks which handler receives the argument. */
class StateCallbackLambda(
    private val variant: Int,
    private val state: MutableState<*>,
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? =
        when (variant) {
            // A mismatched variant and argument, such as variant 2 given a FocusState, fails the
            // cast with ClassCastException.
            0 -> onCategoryFocusChanged(state, arg as FocusState)
            1 -> onChannelFocusChanged(state, arg as FocusState)
            2 -> onPlayerLayoutUpdated(state, arg as AspectRatioFrameLayout)
            else -> onEpgFocusChanged(state, arg as FocusState)
        }
}
