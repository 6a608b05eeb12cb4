package com.sysalin.tv.ui.screens.mobile

import com.sysalin.tv.core.iptv.LiveChannelGroup

/** Maps a lazy-list index to the key of the channel group at that index. */
internal class MobileLiveItemKeyLookup(
    private val key: (LiveChannelGroup) -> Any,
    private val items: List<LiveChannelGroup>,
) : (Int) -> Any {
    /**
     * Reads items at call time, so the index must be valid for the list this lookup was built
     * with; an out-of-range index throws.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
