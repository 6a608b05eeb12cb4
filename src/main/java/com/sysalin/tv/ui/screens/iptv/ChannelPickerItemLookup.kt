/*
 * Item-type lookup that indexes items, throwing for an out-of-range index, and returns null for
 * every valid one.
 */
package com.sysalin.tv.ui.screens.iptv

import com.sysalin.tv.core.iptv.LiveChannelGroup

class ChannelPickerItemLookup(
    private val items: List<LiveChannelGroup>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
