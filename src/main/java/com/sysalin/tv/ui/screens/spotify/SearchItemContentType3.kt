/*
 * Looks up the item at index and returns its content type.
 */
package com.sysalin.tv.ui.screens.spotify

class SearchItemContentType3<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
