package com.sysalin.tv.ui.screens.iptv

// Maps a grid index to the key of the item at that position.
class PhoneSearchItemKey(
    private val key: (Any?) -> Any,
    private val items: List<*>,
) : (Int) -> Any {
    /**
     * index must be within items, or this throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
