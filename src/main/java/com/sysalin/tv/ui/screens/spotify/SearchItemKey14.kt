package com.sysalin.tv.ui.screens.spotify

/**
 * Turns a list index into the key of that item.
 */
class SearchItemKey14<T>(
    private val key: (T) -> Any,
    private val items: List<T>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
