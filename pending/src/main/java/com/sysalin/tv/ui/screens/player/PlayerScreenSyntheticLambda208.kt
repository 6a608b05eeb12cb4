/*
 * Applies one of three focus-property setups to the FocusProperties passed to invoke, using the
 * same two captured focus requesters in every branch.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

/**
 * Focus-properties callback shared by several overlays; [variant] selects the target.
 */
class PlayerScreenSyntheticLambda208(
    focusRequester: FocusRequester,
    secondFocusRequester: FocusRequester,
    variant: Int,
) : Function1<Any?, Any?> {
    /**
     * 0 selects the player setup, 1 audio selection and any other value post-play; the caller must
     * choose it because the constructor has no default.
     */
    val variant: Int = variant
    val first: FocusRequester = focusRequester
    val second: FocusRequester = secondFocusRequester

    override fun invoke(p1: Any?): Any? {
        when (variant) {
            0 -> {
                // The argument must be FocusProperties; each branch casts it and passes it after
                // both requesters.
                val focusProperties = p1 as FocusProperties
                return applyPlayerFocusProperties(first, second, focusProperties)
            }
            1 -> {
                val focusProperties = p1 as FocusProperties
                return applyAudioSelectionFocusProperties(first, second, focusProperties)
            }
            else -> {
                val focusProperties = p1 as FocusProperties
                return applyPostPlayFocusProperties(first, second, focusProperties)
            }
        }
    }
}
