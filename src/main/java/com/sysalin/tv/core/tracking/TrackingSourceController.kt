package com.sysalin.tv.core.tracking

import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.core.sync.StartupSyncService
import com.sysalin.tv.core.sync.WatchedItemsSyncService
import com.sysalin.tv.data.local.ContinueWatchingEnrichmentCache
import com.sysalin.tv.data.local.TraktSettingsDataStore
import com.sysalin.tv.data.local.WatchProgressPreferences
import com.sysalin.tv.data.local.WatchedItemsPreferences
import com.sysalin.tv.data.local.WatchedSeriesStateHolder

/**
 * Switches the tracking source of progress and library (settings, the two provider registries)
 * and resets what the previous source left behind: watched items, progress, series state and the
 * continue-watching cache, then syncs again. Its members come with the view model that calls them
 * (TrackingSettingsViewModel).
 */
class TrackingSourceController(
    private val settingsDataStore: TraktSettingsDataStore,
    private val progressProviders: TrackingProgressProviderRegistry,
    private val libraryProviders: TrackingLibraryProviderRegistry,
    private val startupSyncService: StartupSyncService,
    private val watchedItemsPreferences: WatchedItemsPreferences,
    private val watchProgressPreferences: WatchProgressPreferences,
    private val watchedItemsSyncService: WatchedItemsSyncService,
    private val watchedSeriesStateHolder: WatchedSeriesStateHolder,
    private val continueWatchingEnrichmentCache: ContinueWatchingEnrichmentCache,
    private val profileManager: ProfileManager,
)
