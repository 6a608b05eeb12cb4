package com.sysalin.tv.ui.screens.iptv

import com.sysalin.tv.core.iptv.RetroPlatform

// Platform grid: maps a grid index to the key of the platform at that index.
internal class RetroPlatformsKey(private val key: (Any?) -> Any?, private val items: List<RetroPlatform>) :
    (Int) -> Any? {
    /**
     * The index must lie within the captured platform list.
     */
    override fun invoke(index: Int): Any? = this.key(this.items[index])
}
