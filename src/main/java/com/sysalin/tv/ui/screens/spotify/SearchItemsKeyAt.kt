/*
 * Maps an index to the key computed for items[i]; an index outside the list throws.
 */
package com.sysalin.tv.ui.screens.spotify

class SearchItemsKeyAt(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(i: Int): Any = key(items[i])
}
