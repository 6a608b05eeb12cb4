package com.sysalin.tv.ui.screens.iptv

import com.sysalin.tv.core.iptv.RetroGame

// Mobile ROMs grid: maps a grid index to the key of the game at that index.
internal class MobileRetroRomsKey(private val key: (Any?) -> Any?, private val items: List<RetroGame>) :
    (Int) -> Any? {
    /**
     * Throws IndexOutOfBoundsException if the grid asks for an index past the captured list, so
     * the list must match the grid's item count.
     */
    override fun invoke(index: Int): Any? = this.key(this.items[index])
}
