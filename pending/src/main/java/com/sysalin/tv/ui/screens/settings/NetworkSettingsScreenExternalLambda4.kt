/*
 * Binds a coroutine scope, a profile manager and one state to a no-argument function that runs one
 * of three profile actions chosen by variant and returns its result.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.sysalin.tv.core.profile.ProfileManager
import kotlinx.coroutines.CoroutineScope

class NetworkSettingsScreenExternalLambda4(
    val coroutineScope: CoroutineScope,
    val profileManager: ProfileManager,
    state: MutableState<*>,
    // Selects which of the bodies sharing this class runs.
    val variant: Int,
) : Function0<Any?> {
    /**
     * Kept as read-only State even though a MutableState arrives, so this object offers no write
     * access through it.
     */
    val state: State<*> = state

    override fun invoke(): Any? {
        // 0 and 1 map directly; any other value runs the third action.
        return when (variant) {
            0 -> {
                val manager = profileManager
                val currentState = state
                firstProfileAction(coroutineScope, manager, currentState)
            }
            1 -> {
                val manager = profileManager
                val currentState = state
                secondProfileAction(coroutineScope, manager, currentState)
            }
            else -> {
                val manager = profileManager
                val currentState = state
                thirdProfileAction(coroutineScope, manager, currentState)
            }
        }
    }
}
