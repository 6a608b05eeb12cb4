/*
 * Hands the next and then the previous catalog item to the preload callback, skipping whichever is
 * null.
 */
package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.domain.model.MetaPreview

internal class PreloadAdjacentItems(
    private val nextCatalogItem: MetaPreview?,
    private val onPreloadAdjacentItem: (MetaPreview) -> Unit,
    private val prevCatalogItem: MetaPreview?,
) : Function0<Unit> {
    override fun invoke() {
        nextCatalogItem?.let(onPreloadAdjacentItem)
        prevCatalogItem?.let(onPreloadAdjacentItem)
    }
}
