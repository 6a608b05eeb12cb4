/*
 * Adapts a per-item content-type function into a lookup by list index; an index outside the list
 * throws.
 */
package com.sysalin.tv.ui.screens.settings

class SupportersTabItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
