package com.sysalin.tv.ui.screens.iptv

// Maps an item index to the key of the item at that index.
class MobileRetroPlatformsKey<T>(
    internal val key: (T) -> Any?,
    internal val items: List<T>,
) : (Int) -> Any? {

    /**
     * The index must be within items; otherwise this throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
