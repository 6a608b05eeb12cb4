/*
 * Maps a list index to the content type of that item.
 */
package com.sysalin.tv.ui.screens.spotify

class SearchItemContentType15<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
