/*
 * Turns a key function that takes index and item into an index-only function by looking the item
 * up in the list.
 */
package com.sysalin.tv.ui.components

import com.sysalin.tv.domain.model.MetaPreview

internal class CatalogRowItemsIndexedKey(
    private val key: (Int, MetaPreview) -> Any,
    private val items: List<MetaPreview>,
) : (Int) -> Any {
    override fun invoke(index: Int) = key(index, items[index])
}
