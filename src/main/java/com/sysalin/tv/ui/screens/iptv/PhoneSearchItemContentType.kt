package com.sysalin.tv.ui.screens.iptv

// Maps a grid index to the content type of the item at that position.
class PhoneSearchItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    /**
     * index must be within items, or this throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
