/*
 * Maps a tapped preview back to the category item with the same id and passes it, with the
 * category id, to open; a null list or no match does nothing.
 */
package com.sysalin.tv.ui.screens.mobile

import com.sysalin.tv.core.iptv.IptvCategory
import com.sysalin.tv.core.iptv.IptvItem
import com.sysalin.tv.domain.model.MetaPreview

private class MobileCatalogPreviewClick(
    private val list: List<IptvItem>?,
    private val category: IptvCategory,
    private val onItemClick: (IptvItem, String) -> Unit,
) : (MetaPreview) -> Unit {
    override fun invoke(p: MetaPreview) {
        list?.firstOrNull { it.id == p.id }?.let { open(onItemClick, it, category.id) }
    }
}
