/*
 * Builds a lazy list item key by passing the index and the item at that index to key.
 */
package com.sysalin.tv.ui.screens.tmdb

class IndexedItemKeyFunction(
    private val key: Function2<Int, Any?, Any>,
    private val items: List<Any?>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return this.key.invoke(index, this.items[index])
    }
}
