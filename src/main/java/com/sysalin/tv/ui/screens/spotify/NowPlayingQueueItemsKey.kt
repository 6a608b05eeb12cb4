/*
 * Adapts an (index, item) key function into a per-index lookup over items.
 */
package com.sysalin.tv.ui.screens.spotify

internal class NowPlayingQueueItemsKey(
    private val key: (Int, Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(index, items[index])
}
