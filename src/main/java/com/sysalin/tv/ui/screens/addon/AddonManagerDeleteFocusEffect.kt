/*
 * Runs as a coroutine effect that moves focus into the delete dialog only while some addon URL is
 * pending deletion.
 */
package com.sysalin.tv.ui.screens.addon

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

import kotlinx.coroutines.CoroutineScope

// Waits two frames before moving focus to the delete dialog.
internal suspend fun CoroutineScope.addonManagerDeleteFocusEffect(
    addonUrlPendingDeletion: MutableState<String?>,
    deleteDialogFocusRequester: FocusRequester,
) {
        // With nothing pending it returns at once and leaves focus where it is.
        if (readPendingDeletionUrl(addonUrlPendingDeletion) == null) return
        var i = 0
        while (i < 2) {
            // Each withFrameNanos call suspends until the next frame is produced.
            withFrameNanos {  }
            i++
        }
        // runCatching discards any exception requestFocus throws, so the effect ends quietly if
        // focus cannot move.
        runCatching { deleteDialogFocusRequester.requestFocus() }
}
