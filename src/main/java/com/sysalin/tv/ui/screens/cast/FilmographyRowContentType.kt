/*
 * Reads the item at an index, which throws if the index is out of range, and always returns null
 * as its content type.
 */
package com.sysalin.tv.ui.screens.cast

class FilmographyRowContentType(private val items: List<Any?>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
