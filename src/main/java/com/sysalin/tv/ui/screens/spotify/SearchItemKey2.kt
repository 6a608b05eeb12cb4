package com.sysalin.tv.ui.screens.spotify

/**
 * Maps a list index to the key computed for that item.
 */
class SearchItemKey2<T>(
    private val key: (T) -> Any,
    private val items: List<T>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
