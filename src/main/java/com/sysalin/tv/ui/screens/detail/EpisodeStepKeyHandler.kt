/*
 * Turns a key-down into an episode step through episodeStepForKey and passes it to the callback.
 * Forward steps always navigate, and backward steps only when isNoneStyle is set.
 */
package com.sysalin.tv.ui.screens.detail

import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

internal class EpisodeStepKeyHandler(
    private val onNavigateEpisode: ((Int) -> Unit)?,
    private val isRtl: Boolean,
    private val isNoneStyle: Boolean
) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        val nativeEvent = keyEvent.nativeKeyEvent
        // With no callback, every key is left unhandled for other handlers.
        if (keyEvent.type != KeyEventType.KeyDown || onNavigateEpisode == null) return false

        val delta = episodeStepForKey(nativeEvent.keyCode, isRtl)
        return if (delta == 1 || (delta == -1 && isNoneStyle)) {
            onNavigateEpisode(delta)
            true
        } else {
            false
        }
    }
}
