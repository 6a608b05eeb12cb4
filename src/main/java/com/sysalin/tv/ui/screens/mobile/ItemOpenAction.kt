/*
 * A no-argument tap callback that passes the stored item, categoryId and onItemClick on to
 * mobileCatalogScreenOpen.
 */
package com.sysalin.tv.ui.screens.mobile

import com.sysalin.tv.core.iptv.IptvItem

internal class ItemOpenAction(
    private val item: IptvItem,
    private val categoryId: String,
    private val onItemClick: (IptvItem, String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        mobileCatalogScreenOpen(onItemClick, item, categoryId)
    }
}
