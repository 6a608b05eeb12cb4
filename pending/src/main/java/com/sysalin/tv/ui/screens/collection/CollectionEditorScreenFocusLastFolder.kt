/*
 * Returns focus to the folder row whose id lastFocusedFolderId holds, after waiting three frames.
 * It returns at once while uiState shows the folder editor or no id is recorded.
 */
package com.sysalin.tv.ui.screens.collection

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.monotonicFrameClock
import androidx.compose.ui.focus.FocusRequester
import kotlin.coroutines.coroutineContext

internal suspend fun focusLastFolderAfterFrames(
    folderFocusRequesters: Map<String, FocusRequester>,
    uiState: State<CollectionEditorUiState>,
    lastFocusedFolderId: MutableState<String?>,
) {
    if (uiState.value.showFolderEditor || collectionEditorScreenLambda2(lastFocusedFolderId) == null) return
    // The id is read before the wait, so a change to lastFocusedFolderId during those frames is
    // not seen.
    val folderId = collectionEditorScreenLambda2(lastFocusedFolderId)!!
    // Wait three frames before requesting focus.
    repeat(3) { coroutineContext.monotonicFrameClock.withFrameNanos(folderDetailScreenLambda3(7)) }
    try {
        // If the id has no requester in the map, the safe call skips it and nothing happens.
        folderFocusRequesters[folderId]?.requestFocus()
    } catch (e: Exception) {
        // Focus failures are ignored.
    }
}
