/*
 * Switches the home screen's library source mode. Choosing LOCAL also shuts down the poster list
 * picker: it clears the model's picker input and pending changes and resets every picker field in
 * the UI state. Other modes leave the picker state as it was.
 */
package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.domain.model.LibrarySourceMode
import kotlinx.coroutines.flow.update

internal suspend fun applyLibrarySourceMode(model: HomeViewModel, mode: LibrarySourceMode) {
    // These model fields are cleared before the state update, so no picker input or pending change
    // is still set when observers see LOCAL.
    if (mode == LibrarySourceMode.LOCAL) {
        model.activePosterListPickerInput = null
        model.pendingPosterListPickerChanges = null
    }
    model._uiState.update { state ->
        state.copy(
            librarySourceMode = mode,
            posterListPickerTitle = if (mode == LibrarySourceMode.LOCAL) null else state.posterListPickerTitle,
            posterListPickerContentType = if (mode == LibrarySourceMode.LOCAL) null else state.posterListPickerContentType,
            showPosterListPicker = if (mode == LibrarySourceMode.LOCAL) false else state.showPosterListPicker,
            posterListPickerPending = if (mode == LibrarySourceMode.LOCAL) false else state.posterListPickerPending,
            posterListPickerError = if (mode == LibrarySourceMode.LOCAL) null else state.posterListPickerError,
            posterListPickerMembership = if (mode == LibrarySourceMode.LOCAL) emptyMap() else state.posterListPickerMembership,
            posterListPickerRemovalConfirmations = if (mode == LibrarySourceMode.LOCAL) {
                emptyList()
            } else {
                state.posterListPickerRemovalConfirmations
            }
        )
    }
}
