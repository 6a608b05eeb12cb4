package com.sysalin.tv.ui.screens.detail

class SeasonTabsItemKey(
    private val key: (item: Any) -> Any,
    private val items: List<Any>,
) : (index: Int) -> Any {
    /**
     * Maps a list index to the key of the item at that index; an index outside the list throws.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
