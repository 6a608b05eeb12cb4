/*
 * Turns a per-item key function into a lookup by list index.
 */
package com.sysalin.tv.ui.screens.spotify

class DetailItemKey(
    private val key: (Any) -> Any,
    private val items: List<Any>
) : Function1<Int, Any> {
    override fun invoke(index: Int) = key(items[index])
}
