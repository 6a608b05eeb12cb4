/*
 * Turns a lazy-list index into a content type by applying contentType to the item at that index.
 */
package com.sysalin.tv.ui.screens.player

class SubtitleSelectionOverlayKtColorChipRowItemsContentType(
    internal val contentType: (Any?) -> Any?,
    internal val items: List<*>
) : (Any?) -> Any? {

    override fun invoke(index: Any?): Any? {
        // A non-Number index throws ClassCastException, and an out-of-range index throws
        // IndexOutOfBoundsException.
        return invoke((index as Number).toInt())
    }

    fun invoke(index: Int): Any? {
        return this.contentType.invoke(this.items[index])
    }
}
