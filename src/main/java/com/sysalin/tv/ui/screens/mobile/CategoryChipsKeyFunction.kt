package com.sysalin.tv.ui.screens.mobile

/** Keying lambda: maps an index to the key of the item at that index. */
internal class CategoryChipsKeyFunction(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    /**
     * Assumes i is a valid index into items; otherwise items[i] throws.
     */
    override fun invoke(i: Int): Any = key(items[i])
}
