/*
 * Maps a lazy-list index to its item's content type; the index must be within items.
 */
package com.sysalin.tv.ui.screens.collection

internal class TmdbSourceItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
