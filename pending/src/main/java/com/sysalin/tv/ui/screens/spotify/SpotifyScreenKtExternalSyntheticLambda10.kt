/*
 * Zero-argument click callback holding a function and a MutableState; classId 0 or 1 picks the
 * decade or genre chip handler, and any other value picks the auth dialog handler.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.runtime.MutableState

class SpotifyScreenKtExternalSyntheticLambda10(
    val function: Function1<*, *>,
    val classId: Int,
    val state: MutableState<*>
) : Function0<Any?> {
    public override fun invoke(): Any? {
        return when (classId) {
            0 -> onDecadeFilterChipClick(function, state)
            1 -> onGenreFilterChipClick(function, state)
            else -> onSpotifyAuthDialogClick(function, state)
        }
    }
}
