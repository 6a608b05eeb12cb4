/*
 * Turns a per-item key function into one that takes indexes into items; an out-of-range index
 * throws.
 */
package com.sysalin.tv.ui.screens.iptv

import com.sysalin.tv.core.iptv.IptvItem

class ItemsDefaultKey(
    private val key: (Any) -> Any,
    private val items: List<IptvItem>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
