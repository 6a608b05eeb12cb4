/*
 * Turns each enabled addon's catalogs, minus search-only ones, into CatalogInfo rows keyed by
 * addon id, API type and catalog id, then stores them in the settings UI state.
 */
package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.catalogRowLegacyKey
import com.sysalin.tv.domain.model.enabledAddons
import kotlinx.coroutines.flow.update

internal suspend fun LayoutSettingsViewModel.applyAvailableCatalogs(addons: List<Addon>) {
    val available = addons.enabledAddons().flatMap { addon ->
        addon.catalogs.filter { !it.isSearchOnlyCatalog }.map { catalog ->
            CatalogInfo(
                key = catalogRowLegacyKey(addon.id, catalog.apiType, catalog.id),
                catalogName = catalog.name,
                addonName = addon.displayName
            )
        }
    }
    // Replaces the previous list entirely, so catalogs of addons no longer enabled drop out.
    _uiState.update { it.copy(availableCatalogs = available) }
}
