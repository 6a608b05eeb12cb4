/*
 * Supplies a lazy-list content-type lambda that reads the item at the index and always returns
 * null.
 */
package com.sysalin.tv.ui.screens.detail

import com.sysalin.tv.domain.model.MetaCastMember

internal class CastItemContentType(
    private val items: List<MetaCastMember>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
