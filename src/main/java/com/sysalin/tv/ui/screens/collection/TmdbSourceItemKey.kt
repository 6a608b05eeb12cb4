/*
 * Maps a lazy-list index to its item's key using the key function.
 */
package com.sysalin.tv.ui.screens.collection

internal class TmdbSourceItemKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
