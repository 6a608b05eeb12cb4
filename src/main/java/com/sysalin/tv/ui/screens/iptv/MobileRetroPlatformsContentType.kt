package com.sysalin.tv.ui.screens.iptv

// Maps an item index to the content type of the item at that index.
class MobileRetroPlatformsContentType<T>(
    internal val contentType: (T) -> Any?,
    internal val items: List<T>,
) : (Int) -> Any? {

    /**
     * An out-of-range index throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
