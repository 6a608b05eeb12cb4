package com.sysalin.tv.ui.screens.settings

import androidx.lifecycle.ViewModel
import com.sysalin.tv.data.local.AnimeSkipSettingsDataStore
import com.sysalin.tv.data.remote.api.AnimeSkipApi

/**
 * The AnimeSkip integration page. Built by its Hilt factory with the stores and services below; its state and actions
 * come with the page that calls them, which is not part of the sources yet.
 */
@Suppress("UNUSED_PARAMETER")
class AnimeSkipSettingsViewModel(
    dataStore: AnimeSkipSettingsDataStore,
    animeSkipApi: AnimeSkipApi,
) : ViewModel()
