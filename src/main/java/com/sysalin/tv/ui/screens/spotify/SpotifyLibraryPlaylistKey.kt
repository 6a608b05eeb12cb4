/*
 * Maps an item index to a key by applying key to the item at that index.
 */
package com.sysalin.tv.ui.screens.spotify

internal class SpotifyLibraryPlaylistKey(
    private val key: Function1<Any?, Any>,
    private val items: List<Any?>
) : Function1<Int, Any> {
    override operator fun invoke(it: Int) = key(this.items.get(it))

}
