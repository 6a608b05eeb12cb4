/*
 * Adapts a per-item key function into one that takes list indices.
 */
package com.sysalin.tv.ui.screens.spotify

internal class ShelfItemKey(private val key: (Any) -> Any, private val items: List<Any>) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
