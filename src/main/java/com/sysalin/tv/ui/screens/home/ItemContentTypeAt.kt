/*
 * Turns a per-pair content-type function into an index-based one by reading items[index].
 */
package com.sysalin.tv.ui.screens.home

internal class ItemContentTypeAt(
    private val contentType: (Pair<GridItem, String>) -> Any?,
    private val items: List<Pair<GridItem, String>>,
) : ((Int) -> Any?) {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
