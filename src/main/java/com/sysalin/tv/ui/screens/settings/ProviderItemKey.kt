/*
 * Returns the key of the item at the given index.
 */
package com.sysalin.tv.ui.screens.settings

class ProviderItemKey(private val key: (String) -> Any, private val items: List<String>) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
