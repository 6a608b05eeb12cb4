/*
 * Builds the lazy-list key for an index by passing the index and its item to the supplied key
 * function.
 */
package com.sysalin.tv.ui.screens.cast

class FilmographyRowKey(
    private val key: (Int, Any?) -> Any, private val items: List<Any?>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(index, items[index])
}
