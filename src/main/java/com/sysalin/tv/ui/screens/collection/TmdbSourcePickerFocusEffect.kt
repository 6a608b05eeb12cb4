package com.sysalin.tv.ui.screens.collection

import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

// Focus management for TMDB source picker
internal suspend fun tmdbSourcePickerFocusEffect(
    modeFocusRequesters: Map<TmdbBuilderMode, FocusRequester>,
    uiState: CollectionEditorUiState
) {
    // Wait for initial frames then focus the active mode button
    repeat(3) { withFrameNanos { } }
    // Focus can fail if the button is not yet attached; any exception is swallowed so the effect
    // never crashes the screen.
    try {
        // No focus request is made when the current mode has no requester in the map.
        modeFocusRequesters[uiState.tmdbBuilderMode]?.requestFocus()
    } catch (e: Exception) {}
}
