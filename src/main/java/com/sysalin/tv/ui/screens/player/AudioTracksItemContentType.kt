/*
 * Turns a per-item content-type function into a lookup by index into items.
 */
package com.sysalin.tv.ui.screens.player

class AudioTracksItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>,
    ) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
