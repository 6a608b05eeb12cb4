/*
 * Maps an index to key(index, items[index]); out-of-range indexes throw first.
 */
package com.sysalin.tv.ui.screens.iptv

private class IndexedItemKey(
    private val key: (Int, Any) -> Any,
    private val items: List<Any>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(index, items[index])
}
