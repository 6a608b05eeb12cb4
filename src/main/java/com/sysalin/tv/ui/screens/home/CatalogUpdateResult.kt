/*
 * Bundles the four lists that one catalog update yields: display rows, hero items, grid items and
 * full rows, compared by value as a data class.
 */
package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.MetaPreview

internal data class CatalogUpdateResult(
    val displayRows: List<CatalogRow>,
    val heroItems: List<MetaPreview>,
    val gridItems: List<GridItem>,
    val fullRows: List<CatalogRow>
)
