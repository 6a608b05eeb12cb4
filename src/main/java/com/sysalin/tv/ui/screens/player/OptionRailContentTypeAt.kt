/*
 * Turns a per-item content-type function into a lookup by index over a fixed option list.
 */
package com.sysalin.tv.ui.screens.player

class OptionRailContentTypeAt(
    private val contentType: (SubtitleOptionRailItem) -> Any?,
    private val items: List<SubtitleOptionRailItem>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? {
        return contentType(this.items[i])
    }
}
