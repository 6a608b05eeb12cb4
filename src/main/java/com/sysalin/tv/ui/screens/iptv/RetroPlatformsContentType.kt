/*
 * Adapts a per-platform content-type function to index-based form by looking up items[index]
 * before calling it.
 */
package com.sysalin.tv.ui.screens.iptv

import com.sysalin.tv.core.iptv.RetroPlatform

internal class RetroPlatformsContentType(
    private val contentType: (Any?) -> Any?, private val items: List<RetroPlatform>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = this.contentType(this.items[index])
}
