/*
 * Turns a list index into that item's content type via contentType.
 */
package com.sysalin.tv.ui.screens.spotify

class SearchItemContentType7<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
