/*
 * Derives each index's key by passing the index and its group to the supplied key function.
 */
package com.sysalin.tv.ui.screens.iptv

import com.sysalin.tv.core.iptv.LiveChannelGroup

class ChannelPickerKeyLookup(
    private val key: (Int, Any?) -> Any,
    private val items: List<LiveChannelGroup>,
) : (Int) -> Any {
    override fun invoke(index: Int) = key(index, items[index])
}
