/*
 * Returns null for every index, after items[index] rejects out-of-range indexes.
 */
package com.sysalin.tv.ui.screens.iptv

private class IndexedItemContentType(
    private val items: List<Any>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
