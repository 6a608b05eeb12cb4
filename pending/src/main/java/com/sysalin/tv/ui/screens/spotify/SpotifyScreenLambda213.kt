/*
 * No-argument callback over one MutableIntState: classId 0 calls decrementIndex, and any other
 * value calls incrementIndex.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.runtime.MutableIntState

class SpotifyScreenLambda213(val state: MutableIntState, val classId: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (classId) {
            0 -> decrementIndex(state)
            else -> incrementIndex(state)
        }
    }
}
