/*
 * Turns a grid index into a lazy key by applying key to that item.
 */
package com.sysalin.tv.ui.screens.mobile

import com.sysalin.tv.core.iptv.IptvItem

class GridItemKey(
    private val key: (IptvItem) -> Any,
    private val items: List<IptvItem>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
