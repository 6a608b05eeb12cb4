/*
 * Turns a per-item content-type function into a lookup by index over a fixed item list.
 */
package com.sysalin.tv.ui.screens.player

class LanguageRailContentTypeAt(
    private val contentType: (SubtitleLanguageRailItem) -> Any?,
    private val items: List<SubtitleLanguageRailItem>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? {
        return contentType(this.items[i])
    }
}
