/*
 * Turns an item index into a content type by applying contentType to that item.
 */
package com.sysalin.tv.ui.screens.spotify

internal class SpotifyLibraryPlaylistContentType(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>
) : Function1<Int, Any?> {

    override operator fun invoke(it: Int) = contentType(this.items.get(it))
}
