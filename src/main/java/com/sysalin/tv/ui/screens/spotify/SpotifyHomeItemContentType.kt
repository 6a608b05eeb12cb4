/*
 * Gives a home-list index its content type by applying contentType to items[index].
 */
package com.sysalin.tv.ui.screens.spotify

class SpotifyHomeItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = this.contentType.invoke(this.items.get(index))
}
