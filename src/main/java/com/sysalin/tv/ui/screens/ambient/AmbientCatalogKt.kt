/*
 * Turns a list of addons into ambient catalogs, leaving out any catalog that has a required extra.
 */
@file:JvmName("AmbientCatalogKt")

package com.sysalin.tv.ui.screens.ambient

import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.catalogRowLegacyKey

/**
 * Keeps addon order and each addon's catalog order; the key is built by catalogRowLegacyKey from
 * the addon id, the catalog apiType and the catalog id.
 */
internal fun List<Addon>.ambientCatalogs(): List<AmbientCatalog> =
    flatMap { addon ->
        addon.catalogs
            .filter { catalog -> catalog.extra.none { it.isRequired } }
            .map { catalog ->
                AmbientCatalog(
                    key = catalogRowLegacyKey(
                        addonId = addon.id,
                        type = catalog.apiType,
                        catalogId = catalog.id,
                    ),
                    title = catalog.name,
                    source = addon.displayName,
                    addon = addon,
                    catalog = catalog,
                )
            }
    }
