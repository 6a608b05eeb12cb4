/*
 * Forwards a single argument with two captured states to one of three bodies: a timestamp update,
 * a search focus change or a touch-controls effect.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

// One-argument callback over two states; the variant selects which body runs.
class RetroScreensKtExternalSyntheticLambda83(
    val firstState: MutableState<*>,
    val secondState: MutableState<*>,
    val variant: Int,
) : (Any?) -> Any? {

    override fun invoke(input: Any?): Any? {
        return when (variant) {
            // The input must already be a boxed Long, and a boxed Int fails this cast.
            0 -> updateRetroTimestamp(firstState, secondState, input as Long)
            1 -> onIptvSearchFocusChanged(firstState, secondState, input as FocusState)
            else -> retroTouchControlsEffect(firstState, secondState, input as DisposableEffectScope)
        }
    }
}
