/*
 * Turns an item-based key function into an index lookup over items.
 */
package com.sysalin.tv.ui.screens.detail

class SeasonTabsItemKey(
    private val key: (Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
