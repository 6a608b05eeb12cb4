/*
 * Item type lambda that returns null for every index.
 */
package com.sysalin.tv.ui.screens.collection

internal class TabbedGridItemTypeProvider(
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
