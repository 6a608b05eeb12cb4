/*
 * Applies a cloud-library settings snapshot to LibraryViewModel. Each branch cancels any running
 * cloud refresh job, then resets the UI state: it clears the cloud item lists, both selections and
 * the error message, and increments cloudLibrarySettingsVersion. The branches differ only in the
 * two flags passed to CloudLibraryUiState.
 */
package com.sysalin.tv.ui.screens.library

import com.sysalin.tv.core.cloud.CloudLibraryUiState
import kotlinx.coroutines.flow.update

internal fun applyCloudLibrarySettings(model: LibraryViewModel, snapshot: LibraryViewModel.CloudLibrarySettingsSnapshot) {
    when {
        // Checked first, so a disabled snapshot that has two keys still lands here, giving (true,
        // false).
        !snapshot.enabled -> {
            model.cloudRefreshJob?.cancel()
            model._uiState.update { state ->
                state.copy(
                    cloudLibrarySettingsVersion = state.cloudLibrarySettingsVersion + 1,
                    cloudLibrary = CloudLibraryUiState(true, false),
                    realDebridItems = emptyList(),
                    debridItems = emptyList(),
                    cloudItems = emptyList(),
                    selectedCloudProviderId = null,
                    selectedCloudFolderId = null,
                    cloudErrorMessage = null,
                )
            }
        }
        // Enabled with an empty key list gives (true, true).
        snapshot.connectionKeys.isEmpty() -> {
            model.cloudRefreshJob?.cancel()
            model._uiState.update { state ->
                state.copy(
                    cloudLibrarySettingsVersion = state.cloudLibrarySettingsVersion + 1,
                    cloudLibrary = CloudLibraryUiState(true, true),
                    realDebridItems = emptyList(),
                    debridItems = emptyList(),
                    cloudItems = emptyList(),
                    selectedCloudProviderId = null,
                    selectedCloudFolderId = null,
                    cloudErrorMessage = null,
                )
            }
        }
        else -> {
            // Enabled with at least one key gives (false, true).
            model.cloudRefreshJob?.cancel()
            model._uiState.update { state ->
                state.copy(
                    cloudLibrarySettingsVersion = state.cloudLibrarySettingsVersion + 1,
                    cloudLibrary = CloudLibraryUiState(false, true),
                    realDebridItems = emptyList(),
                    debridItems = emptyList(),
                    cloudItems = emptyList(),
                    selectedCloudProviderId = null,
                    selectedCloudFolderId = null,
                    cloudErrorMessage = null,
                )
            }
        }
    }
}
