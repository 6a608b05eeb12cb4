/*
 * Zero-argument callback that shares one captured scope and state between two calls: classId 0
 * picks launchStateAction, and any other value picks launchStateRefresh.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class SpotifyScreenLambda136(val scope: CoroutineScope, val state: MutableState<*>, val classId: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (classId) {
            0 -> launchStateAction(scope, state)
            else -> launchStateRefresh(scope, state)
        }
    }
}
