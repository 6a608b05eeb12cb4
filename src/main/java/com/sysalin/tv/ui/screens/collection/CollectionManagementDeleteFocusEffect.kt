package com.sysalin.tv.ui.screens.collection

import androidx.compose.runtime.MutableState
import com.sysalin.tv.domain.model.Collection
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

/**
 * Waits three frames, then gives focus to the delete-confirm dialog
 * if a collection is selected for deletion.
 */
internal suspend fun requestDeleteDialogFocus(
  deleteDialogFocusRequester: FocusRequester,
  collectionToDeleteState: MutableState<Collection?>,
) {
  // Nothing is selected for deletion, so no dialog exists to focus and the frame wait is skipped.
  if (collectionToDeleteState.value == null) return
  repeat(3) { withFrameNanos { } }
  // Focus failures, such as the dialog not yet being attached, are swallowed so the effect never
  // crashes.
  try { deleteDialogFocusRequester.requestFocus() } catch (_: Exception) {}
}
