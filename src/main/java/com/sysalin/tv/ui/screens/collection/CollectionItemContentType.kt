package com.sysalin.tv.ui.screens.collection

internal class CollectionItemContentType(
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * The lookup still throws for an index outside the list.
     */
    override fun invoke(index: Int): Any? {
        // No content type is assigned; the item is only looked up.
        items[index]
        return null
    }
}
