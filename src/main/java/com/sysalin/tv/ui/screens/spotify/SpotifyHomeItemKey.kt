/*
 * Gives a home-list index its key by applying key to that item.
 */
package com.sysalin.tv.ui.screens.spotify

class SpotifyHomeItemKey(private val key: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = this.key.invoke(this.items.get(index))
}
