/*
 * Maps a lazy-list index to an item key by applying key to the element of items at that index.
 */
package com.sysalin.tv.ui.screens.player

class SubtitleSelectionOverlayKtColorChipRowItemsKeyMapper(
    internal val key: (Any?) -> Any?,
    internal val items: List<*>
) : (Any?) -> Any? {

    override fun invoke(index: Any?): Any? {
        // The index arrives as Any?. A Number is narrowed with toInt, and anything else throws
        // ClassCastException.
        return invoke((index as Number).toInt())
    }

    fun invoke(index: Int): Any? {
        return this.key.invoke(this.items[index])
    }
}
