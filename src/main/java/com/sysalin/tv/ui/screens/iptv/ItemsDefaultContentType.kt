/*
 * Turns a per-item content-type function into one that takes indexes into items.
 */
package com.sysalin.tv.ui.screens.iptv

import com.sysalin.tv.core.iptv.IptvItem

class ItemsDefaultContentType(
    private val contentType: (Any) -> Any?,
    private val items: List<IptvItem>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An index outside items throws from the list lookup.
        return contentType(items[index])
    }
}
