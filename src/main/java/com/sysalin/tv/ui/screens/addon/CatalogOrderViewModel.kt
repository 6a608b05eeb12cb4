package com.sysalin.tv.ui.screens.addon

import androidx.lifecycle.ViewModel
import com.sysalin.tv.core.sync.HomeCatalogSettingsSyncService
import com.sysalin.tv.data.local.CollectionsDataStore
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.mediaserver.ServerCatalog
import com.sysalin.tv.domain.repository.AddonRepository

/**
 * The home catalog order page. Built by its Hilt factory with the stores and services below; its state and actions
 * come with the page that calls them, which is not part of the sources yet.
 */
@Suppress("UNUSED_PARAMETER")
class CatalogOrderViewModel(
    addonRepository: AddonRepository,
    collectionsDataStore: CollectionsDataStore,
    layoutPreferenceDataStore: LayoutPreferenceDataStore,
    homeCatalogSettingsSyncService: HomeCatalogSettingsSyncService,
    serverCatalog: ServerCatalog,
) : ViewModel()
