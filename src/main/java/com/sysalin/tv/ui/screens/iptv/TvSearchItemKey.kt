/*
 * Turns a per-item key function into an index-based key function by looking up items[index].
 */
package com.sysalin.tv.ui.screens.iptv

import com.sysalin.tv.core.iptv.IptvItem

class TvSearchItemKey(
    private val key: (IptvItem) -> Any,
    private val items: List<IptvItem>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
