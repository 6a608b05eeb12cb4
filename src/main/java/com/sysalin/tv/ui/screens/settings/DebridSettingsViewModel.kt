package com.sysalin.tv.ui.screens.settings

import android.content.Context
import androidx.lifecycle.ViewModel
import com.sysalin.tv.data.local.DebridSettingsDataStore
import com.sysalin.tv.data.remote.api.PremiumizeApi
import com.sysalin.tv.data.remote.api.TorboxApi

/**
 * The debrid integration page. Built by its Hilt factory with the stores and services below; its state and actions
 * come with the page that calls them, which is not part of the sources yet.
 */
@Suppress("UNUSED_PARAMETER")
class DebridSettingsViewModel(
    context: Context,
    dataStore: DebridSettingsDataStore,
    torboxApi: TorboxApi,
    premiumizeApi: PremiumizeApi,
) : ViewModel()
