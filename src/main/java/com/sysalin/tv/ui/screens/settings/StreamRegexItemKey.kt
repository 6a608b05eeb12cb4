/*
 * Wraps a key function of index and item as an index-only key lambda by looking up items[index].
 */
package com.sysalin.tv.ui.screens.settings

internal class StreamRegexItemKey(
    private val key: (
        Int,
        Any?
    ) -> Any,
    private val items: List<Pair<String, String>>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
