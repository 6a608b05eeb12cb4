/*
 * Turns a per-item contentType function into an index lookup: index i gives contentType(items[i]).
 */
package com.sysalin.tv.ui.screens.mobile

internal class CategoryChipsContentTypeFunction(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? = contentType(items[i])
}
