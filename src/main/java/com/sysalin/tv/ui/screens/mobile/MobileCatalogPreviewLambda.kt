/*
 * Finds the item whose id equals the tapped preview's id and passes it, with query, to
 * onItemClick; nothing happens if no item matches.
 */
package com.sysalin.tv.ui.screens.mobile

import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.sysalin.tv.core.iptv.IptvItem
import com.sysalin.tv.domain.model.MetaPreview

private class MobileCatalogPreviewLambda(
    private val classId: Int,
    private val items: List<IptvItem>?,
    private val query: String,
    private val cache: SnapshotStateMap<String, List<IptvItem>>,
    private val onItemClick: (IptvItem, String) -> Unit,
) : (MetaPreview) -> Unit {
    override fun invoke(preview: MetaPreview) {
        // classId 0 searches the items given directly. Any other value searches the cache entry
        // under query, so a missing entry does nothing.
        when (classId) {
            0 -> items?.firstOrNull { it.id == preview.id }?.let { onItemClick(it, query) }
            else -> cache[query]?.firstOrNull { it.id == preview.id }?.let { onItemClick(it, query) }
        }
    }
}
