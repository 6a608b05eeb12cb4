/*
 * Requests a trailer preview for the focused catalog item once focus has stayed on it for 150 ms.
 * The requested focus key is remembered, so the same item is not requested twice in a row.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal class TrailerPreviewEffect(
    private val effectiveAutoplayEnabled: Boolean,
    private val verticalRowListState: LazyListState,
    private val focusedCatalogSelection: MutableState<FocusedCatalogSelection?>,
    private val onRequestTrailerPreview: (String, String, String, String) -> Unit,
    private val lastRequestedTrailerFocusKey: MutableState<String?>,
) {
    suspend operator fun invoke() {
        // Disabled autoplay, no selection or a non-catalog payload each reset the remembered key,
        // so the item is requested again when it regains focus.
        if (!effectiveAutoplayEnabled) {
            lastRequestedTrailerFocusKey.value = null
            return
        }
        // Scrolling returns without resetting the remembered key.
        if (verticalRowListState.isScrollInProgress) return

        val selection = focusedCatalogSelection.value
        if (selection == null) {
            lastRequestedTrailerFocusKey.value = null
            return
        }

        val payload = selection.payload as? ModernPayload.Catalog
        if (payload == null) {
            lastRequestedTrailerFocusKey.value = null
            return
        }

        if (selection.focusKey == lastRequestedTrailerFocusKey.value) return

        delay(150L)

        val latestSelection = focusedCatalogSelection.value
        // No request is made for a selection that lost focus during the wait.
        if (latestSelection?.focusKey != selection.focusKey) return

        onRequestTrailerPreview(
            payload.itemId,
            payload.trailerTitle,
            payload.trailerReleaseInfo,
            payload.trailerApiType,
        )
        // Recorded only after the request is made.
        lastRequestedTrailerFocusKey.value = selection.focusKey
    }
}
