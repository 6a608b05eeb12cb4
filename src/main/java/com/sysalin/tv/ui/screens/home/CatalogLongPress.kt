/*
 * Forwards a long press on a catalog card to the callback, passing the preview and its catalog's
 * addon base URL.
 */
package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.domain.model.MetaPreview

internal class CatalogLongPress(
    private val onCatalogItemLongPress: (MetaPreview, String) -> Unit,
    private val metaPreview: MetaPreview,
    private val payload: ModernPayload
) : Function0<Unit> {
    override fun invoke() {
        // The payload must be a Catalog; any other subtype makes this cast throw.
        this.onCatalogItemLongPress(this.metaPreview, (this.payload as ModernPayload.Catalog).addonBaseUrl)
    }
}
