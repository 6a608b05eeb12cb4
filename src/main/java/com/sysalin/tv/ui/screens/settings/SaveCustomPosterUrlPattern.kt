/*
 * Passes a custom poster URL pattern, which may be null, to the layout preference store.
 */
package com.sysalin.tv.ui.screens.settings

private suspend fun LayoutSettingsViewModel.saveCustomPosterUrlPattern(value: String?) {
    layoutPreferenceDataStore.setCustomPosterUrlPattern(value)
}
