/*
 * Turns a list index into a content type by applying contentType to that category.
 */
package com.sysalin.tv.ui.screens.mobile

import com.sysalin.tv.core.iptv.IptvCategory

class RowItemContentType(
    private val contentType: (IptvCategory) -> Any?,
    private val items: List<IptvCategory>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
