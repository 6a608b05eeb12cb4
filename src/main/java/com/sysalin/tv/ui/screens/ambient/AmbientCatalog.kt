/*
 * Holds one addon catalog that can be shown in ambient mode, with its row key, title and source
 * name.
 */
package com.sysalin.tv.ui.screens.ambient

import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.CatalogDescriptor

internal data class AmbientCatalog(
    val key: String,
    val title: String,
    val source: String,
    val addon: Addon,
    val catalog: CatalogDescriptor,
)
