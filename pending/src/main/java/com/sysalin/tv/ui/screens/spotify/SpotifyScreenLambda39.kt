/*
 * Zero-argument reader over one State: classId 0 calls readStateValue, and any other value calls
 * readStateFlag.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.runtime.State

class SpotifyScreenLambda39(val state: State<*>, val classId: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (classId) {
            0 -> readStateValue(state)
            else -> readStateFlag(state)
        }
    }
}
