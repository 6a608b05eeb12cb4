package com.sysalin.tv.ui.screens.settings

import androidx.lifecycle.ViewModel
import com.sysalin.tv.data.local.ContinueWatchingEnrichmentCache
import com.sysalin.tv.data.local.TmdbSettingsDataStore
import com.sysalin.tv.data.trailer.TrailerService
import com.sysalin.tv.domain.repository.MetaRepository

/**
 * The TMDB integration page. Built by its Hilt factory with the stores and services below; its state and actions
 * come with the page that calls them, which is not part of the sources yet.
 */
@Suppress("UNUSED_PARAMETER")
class TmdbSettingsViewModel(
    dataStore: TmdbSettingsDataStore,
    trailerService: TrailerService,
    metaRepository: MetaRepository,
    cwEnrichmentCache: ContinueWatchingEnrichmentCache,
) : ViewModel()
