/*
 * Replaces the UI state with one rebuilt from stored settings.
 */
package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.domain.model.DebridSettings
import kotlinx.coroutines.flow.update

private fun DebridSettingsViewModel.applySettings(settings: DebridSettings) {
        // MutableStateFlow.update may rerun this lambda under concurrent writes.
        _uiState.update { current ->
            current.fromSettings(settings)
        }
    }
