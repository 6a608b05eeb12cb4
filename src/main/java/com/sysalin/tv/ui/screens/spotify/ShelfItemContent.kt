/*
 * Adapts a list of HomeShelf values into a lazy-list item renderer that draws the shelf at a given
 * index with SpShelf.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.vellenix.plus.music.data.model.HomeShelf

internal class ShelfItemContent(
    private val items: List<HomeShelf>,
    private val onItemClick: (Any?, Any?) -> Unit
) {
    /**
     * index must lie within items, or the lookup throws.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val shelf = items[index]
        SpShelf(shelf, onItemClick)
    }
}
