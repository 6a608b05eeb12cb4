package com.sysalin.tv.ui.screens.detail

// Maps a list index to the content type of the item at that position.
class EpisodeContentTypeFn(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        // Throws if the index is outside the items list, which must match the list's count.
        return contentType(items[p1])
    }
}
