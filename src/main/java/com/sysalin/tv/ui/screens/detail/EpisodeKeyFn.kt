package com.sysalin.tv.ui.screens.detail

// Maps a list index to the key of the item at that position.
class EpisodeKeyFn(
    private val key: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        // Throws if the index is outside the items list.
        return key(items[p1])
    }
}
