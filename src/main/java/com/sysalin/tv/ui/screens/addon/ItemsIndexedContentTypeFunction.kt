/*
 * Gives every row a null content type; indexing still throws for out-of-range indices.
 */
package com.sysalin.tv.ui.screens.addon

private class ItemsIndexedContentTypeFunction(
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
