/*
 * Builds a lazy-list key by passing an index, together with its item, to key.
 */
package com.sysalin.tv.ui.screens.detail

class CastItemsKeyFunction(
    private val key: (index: Int, item: kotlin.Any?) -> Any,
    private val items: List<kotlin.Any?>
) : (Int) -> Any {
    override fun invoke(p1: Int): Any {
        return key(p1, items[p1])
    }
}
