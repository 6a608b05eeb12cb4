/*
 * Turns a key function of index and item into an index-only key lambda by looking the item up in
 * items.
 */
package com.sysalin.tv.ui.screens.collection

internal class TabbedGridItemKeyProvider(
    private val key: (index: Int, item: Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
