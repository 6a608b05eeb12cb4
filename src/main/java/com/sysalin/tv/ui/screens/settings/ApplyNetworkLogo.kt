/*
 * Copies the UI state with only the network logo flag replaced.
 */
package com.sysalin.tv.ui.screens.settings

import kotlinx.coroutines.flow.update

private suspend fun LayoutSettingsViewModel.applyNetworkLogo(value: Boolean) {
    _uiState.update { it.copy(networkLogo = value) }
}
