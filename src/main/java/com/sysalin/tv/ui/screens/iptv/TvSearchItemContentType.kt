/*
 * Turns a per-item contentType function into an index-based one by looking up items[index] and
 * passing it through.
 */
package com.sysalin.tv.ui.screens.iptv

import com.sysalin.tv.core.iptv.IptvItem

class TvSearchItemContentType(
    private val contentType: (IptvItem) -> Any?,
    private val items: List<IptvItem>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val value = items[index]
        return contentType(value)
    }
}
