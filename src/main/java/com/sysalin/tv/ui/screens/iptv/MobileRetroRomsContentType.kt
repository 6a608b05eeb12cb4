/*
 * Adapts a per-game content-type function to index-based form by looking up items[index] first.
 */
package com.sysalin.tv.ui.screens.iptv

import com.sysalin.tv.core.iptv.RetroGame

internal class MobileRetroRomsContentType(
    private val contentType: (Any?) -> Any?, private val items: List<RetroGame>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = this.contentType(this.items[index])
}
