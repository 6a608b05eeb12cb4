package com.sysalin.tv.ui.screens.settings

import androidx.lifecycle.ViewModel
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.core.sync.ProfileSyncService

/**
 * The profiles page of settings. Built by its Hilt factory with the stores and services below; its state and actions
 * come with the page that calls them, which is not part of the sources yet.
 */
@Suppress("UNUSED_PARAMETER")
class ProfileSettingsViewModel(
    profileManager: ProfileManager,
    profileSyncService: ProfileSyncService,
) : ViewModel()
