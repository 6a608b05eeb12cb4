/*
 * Copies incoming StreamBadgeSettings into the view model's _streamBadgeUiState.
 */
package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.core.streams.StreamBadgeSettings
import kotlinx.coroutines.flow.update

internal class StreamBadgeSettingsCollector(
    private val viewModel: LayoutSettingsViewModel
) {
    /**
     * Every call builds a copy, with no equality check like the one in the _uiState updaters.
     */
    suspend operator fun invoke(settings: StreamBadgeSettings) = viewModel._streamBadgeUiState.update { it.copy(settings = settings) }
}
