package com.sysalin.tv.ui.screens.settings

import androidx.lifecycle.ViewModel
import com.sysalin.tv.core.runtime.AppRestarter
import com.sysalin.tv.data.local.DeviceLocalPlayerPreferences
import com.sysalin.tv.data.local.ImagePerformancePreferences
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.PlayerSettingsDataStore
import com.sysalin.tv.data.local.SentrySettingsDataStore

/**
 * The advanced settings page (network, images, diagnostics, restart). Built by its Hilt factory with the stores and services below; its state and actions
 * come with the page that calls them, which is not part of the sources yet.
 */
@Suppress("UNUSED_PARAMETER")
class AdvancedSettingsViewModel(
    layoutPreferenceDataStore: LayoutPreferenceDataStore,
    playerSettingsDataStore: PlayerSettingsDataStore,
    deviceLocalPlayerPreferences: DeviceLocalPlayerPreferences,
    sentrySettingsDataStore: SentrySettingsDataStore,
    imagePerformancePreferences: ImagePerformancePreferences,
    appRestarter: AppRestarter,
) : ViewModel()
