package com.sysalin.tv.ui.screens.collection

/**
 * Item-key provider for the genre list: maps an index to `key(index, items[index])`.
 */
class GenrePickerItemKey(
    private val key: (Int, Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    /**
     * The index must be within items; an out-of-range index throws instead of producing a key.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}
