/*
 * Maps a list index to the content type of the item at that index; an index outside the list
 * throws.
 */
package com.sysalin.tv.ui.screens.spotify

class SearchItemsContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? = contentType(items[i])
}
