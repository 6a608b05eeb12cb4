/*
 * Turns an (index, item) key function into the index-only form, looking up each item in the
 * captured list.
 */
package com.sysalin.tv.ui.screens.home

internal class ModernRowItemKey(
    private val key: Function2<Int, ModernCarouselItem, Any>,
    private val items: List<ModernCarouselItem>
) : Function1<Int, Any> {

    override fun invoke(index: Int): Any {
        // The index must lie within items, or get throws.
        return this.key(index, this.items.get(index))
    }
}
