/*
 * Zero-argument click callback: classId 0 runs the enqueue conflict handler and any other value
 * runs the playlist picker handler, each receiving the state before the function.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.runtime.MutableState

class SpotifyScreenKtExternalSyntheticLambda103(
    val function: Function0<*>,
    val state: MutableState<*>,
    val classId: Int
) : Function0<Any?> {
    public override fun invoke(): Any? {
        return when (classId) {
            0 -> onEnqueueConflictDialogClick(state, function)
            else -> onPlaylistPickerDialogClick(state, function)
        }
    }
}
