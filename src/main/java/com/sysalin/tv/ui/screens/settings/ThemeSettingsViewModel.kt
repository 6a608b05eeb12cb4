package com.sysalin.tv.ui.screens.settings

import androidx.lifecycle.ViewModel
import com.sysalin.tv.data.local.ThemeDataStore
import com.sysalin.tv.data.repository.MemberAccessRepository
import com.sysalin.tv.launcher.AppIconManager

/**
 * The theme page (theme, custom colours, font, app icon). Built by its Hilt factory with the stores and services below; its state and actions
 * come with the page that calls them, which is not part of the sources yet.
 */
@Suppress("UNUSED_PARAMETER")
class ThemeSettingsViewModel(
    themeDataStore: ThemeDataStore,
    memberAccessRepository: MemberAccessRepository,
    appIconManager: AppIconManager,
) : ViewModel()
