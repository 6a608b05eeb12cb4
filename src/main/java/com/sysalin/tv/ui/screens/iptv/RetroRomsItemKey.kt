/*
 * Maps a grid index to the key lambda's result for items[index], the same way the content type
 * adapter does.
 */
package com.sysalin.tv.ui.screens.iptv

private class RetroRomsItemKey internal constructor(private val key: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
