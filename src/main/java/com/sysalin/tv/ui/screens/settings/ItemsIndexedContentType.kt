/*
 * Maps an index to a content type of null after reading items[index], so an out-of-range index
 * throws.
 */
package com.sysalin.tv.ui.screens.settings

internal class ComposeScreenKtLazyListScopeItemsIndexedContentType(
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
