/*
 * Builds each row's key by passing the index and the item at that index to key.
 */
package com.sysalin.tv.ui.screens.addon

private class ItemsIndexedKeyFunction(
    private val key: (index: Int, item: Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
