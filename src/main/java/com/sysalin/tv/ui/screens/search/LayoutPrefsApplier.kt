/*
 * Copies a LayoutPrefs value into the five poster fields of the search UI state in one update.
 */
package com.sysalin.tv.ui.screens.search

import kotlinx.coroutines.flow.update

internal class LayoutPrefsApplier(private val viewModel: SearchViewModel) {
    suspend fun invoke(prefs: SearchViewModel.LayoutPrefs) {
        // update applies the copy to the current state value, so UI state fields outside the
        // poster settings keep whatever was last written to them.
        viewModel._uiState.update {
            it.copy(
                posterLabelsEnabled = prefs.labelsEnabled,
                posterAddonNameEnabled = prefs.addonNameEnabled,
                posterCardWidthDp = prefs.widthDp,
                posterCardHeightDp = prefs.heightDp,
                posterCardCornerRadiusDp = prefs.cornerRadiusDp
            )
        }
    }
}
