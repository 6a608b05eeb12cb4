/*
 * Turns a per-item key function into a lookup by index over a fixed item list, and the key it
 * returns is never null.
 */
package com.sysalin.tv.ui.screens.player

class LanguageRailKeyAt(
    private val key: (SubtitleLanguageRailItem) -> Any,
    private val items: List<SubtitleLanguageRailItem>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any {
        return key(items.get(i))
    }
}
