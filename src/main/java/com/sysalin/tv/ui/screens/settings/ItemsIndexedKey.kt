/*
 * Maps an index to a key by calling key with the index and items[index].
 */
package com.sysalin.tv.ui.screens.settings

internal class ComposeScreenKtLazyListScopeItemsIndexedKey(
    private val key: (Int, Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
