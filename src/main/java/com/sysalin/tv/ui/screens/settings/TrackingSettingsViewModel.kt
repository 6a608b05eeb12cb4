package com.sysalin.tv.ui.screens.settings

import androidx.lifecycle.ViewModel
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.core.tracking.TrackingSourceController
import com.sysalin.tv.data.local.TraktAuthDataStore
import com.sysalin.tv.data.local.TraktSettingsDataStore
import com.sysalin.tv.data.mdblist.MdbListAuthStore
import com.sysalin.tv.data.simkl.SimklAuthRepository
import com.sysalin.tv.data.simkl.SimklSyncRepository

/**
 * The view model of the tracking settings screen (TrackingSettingsScreen): which tracker supplies
 * progress and library ([sourceController], [settingsDataStore]) among the accounts the active
 * profile has signed in (Trakt, Simkl, MDBList). That screen is not in the tree and no other file
 * calls a member of this class (TrackingSourceController has none yet either), so it holds only
 * what its factory hands it.
 */
@Suppress("unused")
class TrackingSettingsViewModel(
    private val sourceController: TrackingSourceController,
    private val settingsDataStore: TraktSettingsDataStore,
    private val simklSyncRepository: SimklSyncRepository,
    private val traktAuthDataStore: TraktAuthDataStore,
    private val simklAuthRepository: SimklAuthRepository,
    private val mdbListAuth: MdbListAuthStore,
    private val profiles: ProfileManager,
) : ViewModel()
