/*
 * Holds a load-more search result and an open-browse callback; invoke casts the result to
 * SearchResult.Browse, which throws for other subtypes, and opens its item.
 */
package com.sysalin.tv.ui.screens.spotify

import com.vellenix.plus.music.data.model.BrowseItem
import com.vellenix.plus.music.data.model.SearchResult

internal class SearchLoadMoreBrowseOpenAction(
    private val onOpenBrowse: (BrowseItem) -> Unit,
    private val item: SearchResult,
) : () -> Unit {
    override fun invoke() {
        onOpenBrowse((item as SearchResult.Browse).item)
    }
}
