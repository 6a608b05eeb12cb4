/*
 * Turns a per-item contentType lambda into an index-based one by reading items[index]; an
 * out-of-range index throws.
 */
package com.sysalin.tv.ui.screens.iptv

internal class RetroRomsItemContentType internal constructor(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
