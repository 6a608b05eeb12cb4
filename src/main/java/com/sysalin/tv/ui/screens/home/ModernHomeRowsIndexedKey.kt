/*
 * Adapts an (index, item) key function to an index-only one by looking up items[index].
 */
package com.sysalin.tv.ui.screens.home

internal class ModernHomeRowsIndexedKey(
    private val key: (index: Int, item: Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
