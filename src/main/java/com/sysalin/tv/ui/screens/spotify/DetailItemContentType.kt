/*
 * Turns a per-item content type function into a lookup by list index.
 */
package com.sysalin.tv.ui.screens.spotify

class DetailItemContentType(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>
) : Function1<Int, Any?> {
    override fun invoke(index: Int) = contentType(items[index])
}
