/*
 * Builds each scheduled-list key from the index and the item at that index.
 */
package com.sysalin.tv.ui.screens.iptv

class ScheduledListItemKey(
    private val key: Function2<Int, Any, Any>,
    private val items: List<Any>,
) : Function1<Int, Any> {
    override fun invoke(i: Int): Any {
        return key.invoke(i, items[i])
    }

}
