/*
 * Collects installed-addon lists into the view model's UI state. Each emission replaces the list,
 * clears any error and ends loading.
 */
package com.sysalin.tv.ui.screens.addon

import com.sysalin.tv.domain.model.Addon
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class InstalledAddonsCollector(
    private val viewModel: AddonManagerViewModel,
) : FlowCollector<List<Addon>> {
    override suspend fun emit(value: List<Addon>) {
        viewModel._uiState.update { currentState ->
            currentState.copy(installedAddons = value, isLoading = false, error = null)
        }
    }
}
