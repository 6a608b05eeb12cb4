/*
 * Adapts a per-item key function to an index into a fixed result list.
 */
package com.sysalin.tv.ui.screens.spotify

internal class ResultItemKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
