package com.sysalin.tv.ui.screens.settings

import android.content.Context
import androidx.lifecycle.ViewModel
import com.sysalin.tv.core.auth.AuthManager
import com.sysalin.tv.data.local.DebugSettingsDataStore
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.LibraryPreferences
import com.sysalin.tv.data.local.PlayerSettingsDataStore
import com.sysalin.tv.data.local.ThemeDataStore

/**
 * The debug page of debug builds. Built by its Hilt factory with the stores and services below; its state and actions
 * come with the page that calls them, which is not part of the sources yet.
 */
@Suppress("UNUSED_PARAMETER")
class DebugSettingsViewModel(
    dataStore: DebugSettingsDataStore,
    layoutPreferenceDataStore: LayoutPreferenceDataStore,
    playerSettingsDataStore: PlayerSettingsDataStore,
    themeDataStore: ThemeDataStore,
    authManager: AuthManager,
    libraryPreferences: LibraryPreferences,
    context: Context,
) : ViewModel()
