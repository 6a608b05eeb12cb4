/*
 * Turns a tap on a browse row into a no-argument action that opens its item.
 */
package com.sysalin.tv.ui.screens.spotify

import com.vellenix.plus.music.data.model.BrowseItem
import com.vellenix.plus.music.data.model.SearchResult

private class BrowseRowAction(
    private val onOpenBrowse: (BrowseItem) -> Unit,
    private val row: SearchResult,
) : () -> Unit {
    override fun invoke() {
        // The row must be a SearchResult.Browse, or this cast throws.
        onOpenBrowse((row as SearchResult.Browse).item)
    }
}
