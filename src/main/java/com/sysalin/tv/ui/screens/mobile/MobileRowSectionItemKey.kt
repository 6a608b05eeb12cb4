package com.sysalin.tv.ui.screens.mobile

import com.sysalin.tv.domain.model.MetaPreview

/**
 * Maps an index to the `key` of the item at that position.
 */
class MobileRowSectionItemKey(
    private val key: (MetaPreview) -> Any,
    private val items: List<MetaPreview>,
) : (Int) -> Any? {
    /**
     * Throws IndexOutOfBoundsException when index is outside items.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
