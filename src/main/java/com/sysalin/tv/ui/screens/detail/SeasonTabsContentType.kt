/*
 * Turns an item-based content-type function into an index lookup over items; an out-of-range index
 * throws.
 */
package com.sysalin.tv.ui.screens.detail

class SeasonTabsContentType(
    private val contentType: (item: Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
