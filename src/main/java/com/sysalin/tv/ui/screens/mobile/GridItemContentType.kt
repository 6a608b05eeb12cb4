/*
 * Turns a grid index into a content type by applying contentType to that item.
 */
package com.sysalin.tv.ui.screens.mobile

import com.sysalin.tv.core.iptv.IptvItem

class GridItemContentType(
    private val contentType: (IptvItem) -> Any?,
    private val items: List<IptvItem>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
