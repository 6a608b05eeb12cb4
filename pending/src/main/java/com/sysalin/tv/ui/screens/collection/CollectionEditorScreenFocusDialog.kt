/*
 * Once a folder is marked for deletion, waits three frames for the delete dialog to appear and
 * then moves focus into it. If the check on folderToDelete returns null, it returns at once and
 * nothing is focused.
 */
package com.sysalin.tv.ui.screens.collection

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.monotonicFrameClock
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.domain.model.CollectionFolder
import kotlin.coroutines.coroutineContext

internal suspend fun focusDeleteDialogAfterFrames(
    deleteDialogFocusRequester: FocusRequester,
    folderToDelete: MutableState<CollectionFolder?>,
) {
    if (collectionEditorScreenLambda6(folderToDelete) == null) return
    // Wait three frames before requesting focus.
    repeat(3) { coroutineContext.monotonicFrameClock.withFrameNanos(folderDetailScreenLambda3(6)) }
    try {
        // requestFocus can throw if the requester is not yet attached to a focusable node, and
        // catching that keeps this coroutine from failing.
        deleteDialogFocusRequester.requestFocus()
    } catch (e: Exception) {
        // Focus failures are ignored.
    }
}
