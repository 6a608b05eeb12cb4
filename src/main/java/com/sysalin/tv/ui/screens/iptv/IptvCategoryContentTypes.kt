/*
 * Maps a list index to a content type by passing items[index] to contentType.
 */
package com.sysalin.tv.ui.screens.iptv

import com.sysalin.tv.core.iptv.IptvCategory

internal class IptvCategoryContentTypes(
    private val contentType: (IptvCategory) -> Any?,
    private val items: List<IptvCategory>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
