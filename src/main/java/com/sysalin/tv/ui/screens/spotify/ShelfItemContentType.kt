/*
 * Adapts a per-item content-type function into one that takes list indices.
 */
package com.sysalin.tv.ui.screens.spotify

internal class ShelfItemContentType(private val contentType: (Any) -> Any?, private val items: List<Any>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
