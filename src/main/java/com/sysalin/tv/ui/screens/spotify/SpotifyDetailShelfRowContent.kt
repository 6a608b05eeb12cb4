/*
 * Shows one shelf's items as cards in a lazy row: an instance is passed as the LazyRow content
 * lambda, and a click on a card hands its item to onOpenShelfItem.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import com.vellenix.plus.music.data.model.HomeShelf
import com.vellenix.plus.music.data.model.ShelfItem

internal class SpotifyDetailShelfRowContent(
    private val shelf: HomeShelf,
    private val onOpenShelfItem: (ShelfItem) -> Unit
) : (LazyListScope) -> Unit {
    /**
     * The lazy row calls this when it builds its item list, and both boolean arguments to each
     * card are always false.
     */
    override fun invoke(scope: LazyListScope) {
        with(scope) {
            // Keys combine each item's position with its hashCode, so equal items in one shelf
            // stay distinct.
            itemsIndexed(shelf.items, key = { index, item -> "$index-${item.hashCode()}" }) { _, shelfItem ->
                SpotifyShelfCard(shelfItem, false, false, { onOpenShelfItem(shelfItem) })
            }
        }
    }
}
