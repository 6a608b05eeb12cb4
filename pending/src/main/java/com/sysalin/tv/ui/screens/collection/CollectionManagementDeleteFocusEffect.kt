package com.sysalin.tv.ui.screens.collection

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

/**
 * Waits three frames, then gives focus to the delete-confirm dialog
 * if a collection is selected for deletion.
 */
internal suspend fun requestDeleteDialogFocus(
  deleteDialogFocusRequester: FocusRequester,
  collectionToDeleteState: MutableState<Folder?>,
) {
  // Nothing is selected for deletion, so no dialog exists to focus and the frame wait is skipped.
  if (collectionToDeleteState.value == null) return
  repeat(3) { withFrameNanos(FolderDetailScreenLambda3(9)) }
  // Focus failures, such as the dialog not yet being attached, are swallowed so the effect never
  // crashes.
  try { deleteDialogFocusRequester.requestFocus() } catch (_: Exception) {}
}
