/*
 * Sets the library source mode in the view model's UI state, leaving the state instance untouched
 * when the mode is already current.
 */
package com.sysalin.tv.ui.screens.detail

import com.sysalin.tv.domain.model.LibrarySourceMode
import kotlinx.coroutines.flow.update

internal class LibrarySourceModeUpdater(
    private val model: MetaDetailsViewModel
) {
    suspend operator fun invoke(mode: LibrarySourceMode) {
        model._uiState.update { current ->
            if (current.librarySourceMode == mode) {
                current
            } else {
                current.copy(librarySourceMode = mode)
            }
        }
    }
}
