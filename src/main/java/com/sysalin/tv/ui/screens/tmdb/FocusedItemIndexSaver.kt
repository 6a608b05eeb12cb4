/*
 * Records the focused item index under this rail's key, replacing any earlier index stored for
 * that rail.
 */
package com.sysalin.tv.ui.screens.tmdb

internal class FocusedItemIndexSaver(
    private val focusedItemIndexByRail: MutableMap<String, Int>,
    private val railKey: String
) : Function1<Int, Unit> {
    override fun invoke(focusedIndex: Int) {
        this.focusedItemIndexByRail[this.railKey] = focusedIndex
    }
}
