package com.sysalin.tv.ui.screens.player

/**
 * Maps a list position to the caller's key for the item at that position; an index outside items
 * throws.
 */
class AudioTracksIndexedItemKey(
    private val key: (Any?) -> Any?,
    private val items: List<*>,
    ) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
