/*
 * Draws the grid cell at index as a full-width poster card. A tap goes through ItemOpenAction with
 * the item and categoryId. An index outside items throws.
 */
package com.sysalin.tv.ui.screens.mobile

import androidx.compose.runtime.Composable

import com.sysalin.tv.core.iptv.IptvItem
import com.sysalin.tv.core.iptv.IptvKind

@Composable
internal fun GridItemContent(
    items: List<IptvItem>,
    index: Int,
    kind: IptvKind,
    onItemClick: (IptvItem, String) -> Unit,
    categoryId: String,
) {
    val item = items[index]
    MobilePosterCard(
        item = item.toPreview(kind, null),
        fillWidth = true,
        onClick = ItemOpenAction(item, categoryId, onItemClick),
    )
}
