/*
 * Index-based key lookup that applies key to items[index]; an out-of-range index throws.
 */
package com.sysalin.tv.ui.screens.home

internal class ItemKeyAt(
    private val key: (Pair<GridItem, String>) -> Any,
    private val items: List<Pair<GridItem, String>>,
) : ((Int) -> Any) {
    override fun invoke(index: Int): Any = key(items[index])
}
