/*
 * Returns null as the content type for every index, after reading that item.
 */
package com.sysalin.tv.ui.screens.iptv

class LiveGuideOverlayItemType(
    private val items: List<Any>,
) : Function1<Int, Any?> {
    override fun invoke(i: Int): Any? {
        items[i]
        return null
    }

}
