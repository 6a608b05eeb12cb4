package com.sysalin.tv.ui.screens.settings

import androidx.lifecycle.ViewModel
import com.sysalin.tv.data.local.MDBListSettingsDataStore
import com.sysalin.tv.data.mdblist.MdbListAuthStore
import com.sysalin.tv.data.remote.api.MDBListApi

/**
 * The MDBList integration page. Built by its Hilt factory with the stores and services below; its state and actions
 * come with the page that calls them, which is not part of the sources yet.
 */
@Suppress("UNUSED_PARAMETER")
class MDBListSettingsViewModel(
    dataStore: MDBListSettingsDataStore,
    mdbListApi: MDBListApi,
    authStore: MdbListAuthStore,
) : ViewModel()
