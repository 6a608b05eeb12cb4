/*
 * Copies the UI state with only the unaired badge flag replaced.
 */
package com.sysalin.tv.ui.screens.settings

import kotlinx.coroutines.flow.update

private suspend fun LayoutSettingsViewModel.applyUnairedBadge(value: Boolean) {
    _uiState.update { it.copy(unairedBadge = value) }
}
