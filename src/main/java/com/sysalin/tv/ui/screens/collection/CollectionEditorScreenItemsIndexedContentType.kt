/*
 * Gives each list position a content type. It returns null for any valid index, and the lookup
 * throws if p1 is out of range.
 */
package com.sysalin.tv.ui.screens.collection

internal class CollectionEditorScreenItemsIndexedContentType(
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        items.get(p1)
        return null
    }
}
