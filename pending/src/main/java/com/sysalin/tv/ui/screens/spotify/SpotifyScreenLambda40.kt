/*
 * Zero-argument callback for two states. updateFromState (classId 0) or resetFromState receives
 * the mutable state first, which is the reverse of constructor order.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

class SpotifyScreenLambda40(val state: State<*>, val mutableState: MutableState<*>, val classId: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (classId) {
            0 -> updateFromState(mutableState, state)
            else -> resetFromState(mutableState, state)
        }
    }
}
