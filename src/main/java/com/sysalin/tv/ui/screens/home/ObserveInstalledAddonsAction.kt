/*
 * Caches the installed addon list on the view model, then loads all catalogs for it.
 */
package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.domain.model.Addon

internal class ObserveInstalledAddonsAction(
    private val model: HomeViewModel
) {
    suspend operator fun invoke(allAddons: List<Addon>) {
        model.addonsCache = allAddons
        model.loadAllCatalogsPipeline(allAddons)
    }
}
