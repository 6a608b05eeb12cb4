/*
 * Maps an index to the key computed from that index and its item.
 */
package com.sysalin.tv.ui.screens.player

internal class ItemsIndexedKeyFunction(private val key: (Int, Any) -> Any, private val items: List<Any>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(index, items[index])
}
