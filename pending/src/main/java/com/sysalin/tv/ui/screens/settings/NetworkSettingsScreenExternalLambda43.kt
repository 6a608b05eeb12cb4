/*
 * Binds a coroutine scope, a playback view model and a mutable state to a one-argument function
 * whose variant decides both the action and how p1 is read. It is read as an Int for 0 and for any
 * value above 2 or below 0, and as a nullable String for 1 and 2.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class NetworkSettingsScreenExternalLambda43 constructor(
    val coroutineScope: CoroutineScope,
    val viewModel: PlaybackSettingsViewModel,
    val state: MutableState<*>,
    // Selects which of the bodies sharing this class runs.
    val variant: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (variant) {
            0 -> {
                // A null or non-Int p1 throws here, whereas the two text branches below accept
                // null.
                val value = p1 as Int
                playbackIntAction(coroutineScope, viewModel, state, value)
            }
            1 -> {
                val currentState = state
                val text = p1 as String?
                firstEssentialPlaybackTextAction(coroutineScope, viewModel, currentState, text)
            }
            2 -> {
                val currentState = state
                val text = p1 as String?
                secondEssentialPlaybackTextAction(coroutineScope, viewModel, currentState, text)
            }
            else -> {
                val value = p1 as Int
                essentialPlaybackIntAction(coroutineScope, viewModel, state, value)
            }
        }
    }
}
