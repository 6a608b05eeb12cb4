/*
 * Turns a key function of index and item into one that takes only an index, looking the item up in
 * items first. An index out of range throws.
 */
package com.sysalin.tv.ui.screens.collection

internal class CollectionEditorScreenItemsIndexedKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(p1: Int): Any {
        val item = items.get(p1)
        return key(p1, item)
    }
}
