/*
 * Stops loading and sets the UI error to the throwable's possibly null message.
 */
package com.sysalin.tv.ui.screens.addon

import kotlinx.coroutines.flow.update

internal fun AddonManagerViewModel.handleInstalledAddonsError(e: Throwable) {
        _uiState.update { it.copy(isLoading = false, error = e.message) }
    }
