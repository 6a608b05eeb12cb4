/*
 * Gives a grid index its key by applying key to items[index].
 */
package com.sysalin.tv.ui.screens.spotify

class SpotifyExploreItemKey(private val key: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = this.key.invoke(this.items.get(index))
}
