/*
 * Adapts an (index, item) key function into an index-only key lookup over the given list.
 */
package com.sysalin.tv.ui.screens.search

internal class IndexedItemKey(
    private val key: (index: Int, item: Any) -> Any, private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }

}
