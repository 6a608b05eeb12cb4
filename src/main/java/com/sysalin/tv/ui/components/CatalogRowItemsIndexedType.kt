/*
 * Returns the apiType of the item at a given index, as an index-only function.
 */
package com.sysalin.tv.ui.components

import com.sysalin.tv.domain.model.MetaPreview

internal class CatalogRowItemsIndexedType(
    private val items: List<MetaPreview>,
) : (Int) -> Any? {
    override fun invoke(index: Int) = items[index].apiType
}
