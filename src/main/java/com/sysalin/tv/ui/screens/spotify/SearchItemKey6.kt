package com.sysalin.tv.ui.screens.spotify

/**
 * Looks up the item at index and returns its key.
 */
class SearchItemKey6<T>(
    private val key: (T) -> Any,
    private val items: List<T>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
