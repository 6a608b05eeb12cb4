package com.sysalin.tv.ui.screens.iptv

internal class TvLiveIndexedNoKey(
    private val items: kotlin.collections.List<Any?>,
) : (Int) -> Any? {
    // Content type is always null; the item is still read to check the index
    override fun invoke(index: Int): Any? {
        // Reading the item keeps the bounds check, so a bad index still throws.
        items[index]
        return null
    }
}
