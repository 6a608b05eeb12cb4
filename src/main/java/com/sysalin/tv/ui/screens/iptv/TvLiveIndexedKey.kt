/*
 * Turns an index into a key by passing it, with its item, to key.
 */
package com.sysalin.tv.ui.screens.iptv

internal class TvLiveIndexedKey(
    private val key: (Int, Any?) -> Any,
    private val items: kotlin.collections.List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any = key(index, items[index])
}
