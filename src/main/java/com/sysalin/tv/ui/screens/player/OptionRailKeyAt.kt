/*
 * Turns a per-item key function into a lookup by index over the option list.
 */
package com.sysalin.tv.ui.screens.player

class OptionRailKeyAt(
    private val key: (SubtitleOptionRailItem) -> Any,
    private val items: List<SubtitleOptionRailItem>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any {
        return key(items.get(i))
    }
}
