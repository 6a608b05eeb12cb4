/*
 * Maps a list index to the key of the item at that index.
 */
package com.sysalin.tv.ui.screens.collection

class TmdbQuickChipsKey(
    private val key: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? = key(items[index])

}
