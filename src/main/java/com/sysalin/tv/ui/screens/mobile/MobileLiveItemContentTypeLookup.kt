/*
 * Turns a per-group content-type function into an index lookup over items, for lazy-list content
 * types.
 */
package com.sysalin.tv.ui.screens.mobile

import com.sysalin.tv.core.iptv.LiveChannelGroup

internal class MobileLiveItemContentTypeLookup(
    private val contentType: (LiveChannelGroup) -> Any?,
    private val items: List<LiveChannelGroup>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
