package com.sysalin.tv.ui.screens.mobile

import com.sysalin.tv.domain.model.MetaPreview

/**
 * Maps an index to the `contentType` of the item at that position.
 */
class MobileRowSectionContentType(
    private val contentType: (MetaPreview) -> Any?,
    private val items: List<MetaPreview>,
) : (Int) -> Any? {
    /**
     * index must lie within items; the lambda maps that item to its type.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
